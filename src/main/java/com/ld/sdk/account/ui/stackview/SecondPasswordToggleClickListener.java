/*
 * Toggles visibility of the registration confirm-password field, using its own show-password icon.
 */
package com.ld.sdk.account.ui.stackview;

import android.view.View;

class SecondPasswordToggleClickListener implements View.OnClickListener {

    final RegisterView owner;

    SecondPasswordToggleClickListener(RegisterView registerView) {
        owner = registerView;
    }

    @Override
    public void onClick(View view) {
        this.owner.confirmPasswordEdit.seePwdClick(this.owner.confirmSeePwdImage, false);
    }
}
