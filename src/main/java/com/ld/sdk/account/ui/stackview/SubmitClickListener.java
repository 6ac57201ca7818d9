/*
 * Calls toggleAccountList(true) on the login view when its view is clicked.
 */
package com.ld.sdk.account.ui.stackview;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {

    final LoginAccountView owner;

    SubmitClickListener(LoginAccountView loginAccountView) {
        owner = loginAccountView;
    }

    @Override
    public void onClick(View view) {
        this.owner.toggleAccountList(true);
    }
}
