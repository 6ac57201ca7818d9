/*
 * Hides the registration panel by calling setPanelVisible(false), the same as CancelClickListener.
 */
package com.ld.sdk.account.ui.stackview;

import android.view.View;

class SecondCancelClickListener implements View.OnClickListener {

    final RegisterView owner;

    SecondCancelClickListener(RegisterView registerView) {
        owner = registerView;
    }

    @Override
    public void onClick(View view) {
        this.owner.setPanelVisible(false);
    }
}
