/*
 * Toggles password visibility for the registration password field, using the owner's show-password
 * icon.
 */
package com.ld.sdk.account.ui.stackview;

import android.view.View;

class PasswordToggleClickListener implements View.OnClickListener {

    final RegisterView owner;

    PasswordToggleClickListener(RegisterView registerView) {
        owner = registerView;
    }

    @Override
    public void onClick(View view) {
        this.owner.passwordEdit.seePwdClick(this.owner.seePwdImage, false);
    }
}
