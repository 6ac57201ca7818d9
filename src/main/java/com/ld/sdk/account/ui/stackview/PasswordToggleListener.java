/*
 * Forwards clicks on the password toggle to the password field's seePwdClick, passing the toggle
 * view and false.
 */
package com.ld.sdk.account.ui.stackview;

import android.view.View;

class PasswordToggleListener implements View.OnClickListener {
    final LoginPanel owner;

    PasswordToggleListener(LoginPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.passwordEdit.seePwdClick(owner.passwordToggleView, false);
    }
}
