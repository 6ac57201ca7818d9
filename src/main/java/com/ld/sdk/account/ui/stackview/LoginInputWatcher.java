/*
 * Re-checks all three login input lengths after any watched field changes, enabling the login
 * button only when each meets its minimum, and shows the password toggle only while the password
 * field has text.
 */
package com.ld.sdk.account.ui.stackview;

import android.view.View;
import android.widget.EditText;

import com.ld.sdk.account.ui.stackview.weight.MyEditText;

class LoginInputWatcher implements MyEditText.TextWatcherListener {
    final LoginPanel owner;

    LoginInputWatcher(LoginPanel owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(EditText editText, String text, int length) {
        int usernameLength = owner.usernameEdit.getTextLength();

        // Example: username 6, code 3, password 8 leaves the button disabled, because the code
        // needs at least 4.
        if (usernameLength >= 6 && owner.verifyCodeEdit.getTextLength() >= 4 && owner.passwordEdit.getTextLength() >= 6) {
            owner.loginButton.setEnabled(true);
        } else {
            owner.loginButton.setEnabled(false);
        }

        if (editText == owner.passwordEdit) {
            owner.passwordToggleView.setVisibility(length == 0 ? View.GONE : View.VISIBLE);
        }
    }
}
