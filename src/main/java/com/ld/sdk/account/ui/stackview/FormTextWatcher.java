/*
 * Enables the register button only when every registration field reaches its minimum length, and
 * clears a shown error tip on any edit.
 */
package com.ld.sdk.account.ui.stackview;

import android.view.View;
import android.widget.EditText;

import com.ld.sdk.account.ui.stackview.weight.MyEditText;

class FormTextWatcher implements MyEditText.TextWatcherListener {

    final RegisterView owner;

    FormTextWatcher(RegisterView registerView) {
        owner = registerView;
    }

    @Override
    public void afterTextChanged(EditText editText, String text, int length) {
        // Any edit hides a visible tip and reopens the panel through setPanelVisible(true).
        if (this.owner.tipView.getVisibility() == View.VISIBLE) {
            this.owner.tipView.setVisibility(View.GONE);
            this.owner.setPanelVisible(true);
        }
        boolean enabled = false;
        // Minimums: username 5, password 6, verify code 4, confirm password 6; a 4-character
        // username keeps the button disabled even if all else is long enough.
        if (!(this.owner.usernameEdit.getTextLength() < 5 || this.owner.passwordEdit.getTextLength() < 6 || this.owner.verifyCodeEdit.getTextLength() < 4 || this.owner.confirmPasswordEdit.getTextLength() < 6)) {
            enabled = true;
        }
        this.owner.registerButton.setEnabled(enabled);
    }
}
