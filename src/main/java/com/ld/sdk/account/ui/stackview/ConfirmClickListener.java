/*
 * Shows the registration panel by calling setPanelVisible(true) on the owning RegisterView.
 */
package com.ld.sdk.account.ui.stackview;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    final RegisterView owner;

    ConfirmClickListener(RegisterView registerView) {
        owner = registerView;
    }

    @Override
    public void onClick(View view) {
        this.owner.setPanelVisible(true);
    }
}
