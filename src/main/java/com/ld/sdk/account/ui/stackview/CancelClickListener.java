/*
 * Hides the registration panel by calling setPanelVisible(false) on the owning RegisterView.
 */
package com.ld.sdk.account.ui.stackview;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final RegisterView owner;

    CancelClickListener(RegisterView registerView) {
        owner = registerView;
    }

    @Override
    public void onClick(View view) {
        this.owner.setPanelVisible(false);
    }
}
