/*
 * Keeps the login button's enabled state in step with what is typed into the login view's username
 * and password fields. Both branches return early while the owner is auto-filling, so programmatic
 * fills do not disturb state. The login button is enabled only when the username has at least 4
 * characters and the password at least 6.
 */
package com.ld.sdk.account.ui.stackview;

import android.view.View;
import android.widget.EditText;

import com.ld.sdk.LdReportDataMgr;
import com.ld.sdk.account.ui.stackview.weight.MyEditText;

class AccountTextWatcher implements MyEditText.TextWatcherListener {

    final LoginAccountView owner;

    AccountTextWatcher(LoginAccountView loginAccountView) {
        owner = loginAccountView;
    }

    @Override
    public void afterTextChanged(EditText editText, String text, int length) {
        boolean enabled = false;
        if (editText == this.owner.usernameEdit) {
            // While autoFilling is set, filled-in text must not hide the list or clear the
            // password.
            if (this.owner.autoFilling) {
                return;
            }
            if (this.owner.accountListContainer.getVisibility() == View.VISIBLE) {
                this.owner.accountListContainer.setVisibility(View.GONE);
                // Typing closes an open saved-account list and calls toggleAccountList(true) to
                // keep the owner's toggle state in step.
                this.owner.toggleAccountList(true);
            }
            // An emptied username also clears the password, so a saved password cannot stay behind
            // for a different account.
            if (text.equals("")) {
                this.owner.passwordEdit.setText("");
            }
            // Worked example: a 4-character username with a 6-character password enables login; a
            // 3-character username keeps it disabled.
            if (!(length < 4 || this.owner.passwordEdit.getText().toString().length() < 6)) {
                enabled = true;
            }
            this.owner.loginButton.setEnabled(enabled);
            // Editing the username of an auto-login account drops the auto-login input through
            // clearInput.
            if (this.owner.autoLogin) {
                this.owner.clearInput();
            }
        } else if (editText == this.owner.passwordEdit) {
            if (this.owner.autoFilling) {
                return;
            }
            // The first password edit after an auto-login clears the filled password; the flag is
            // reset before setText, so this branch is not taken again.
            if (this.owner.autoLogin) {
                this.owner.autoLogin = false;
                this.owner.passwordEdit.setText("");
                return;
            }
            // The show-password icon is only toggled when not ad-serving, and is hidden while the
            // password is empty.
            if (!LdReportDataMgr.getInstance().isAdServing()) {
                this.owner.seePwdImage.setVisibility((length == 0 ? View.GONE : View.VISIBLE));
            }
            if (!(length < 6 || this.owner.usernameEdit.getText().toString().length() < 4)) {
                enabled = true;
            }
            this.owner.loginButton.setEnabled(enabled);
        }
    }
}
