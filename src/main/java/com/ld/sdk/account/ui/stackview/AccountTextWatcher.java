package com.ld.sdk.account.ui.stackview;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ld.sdk.LdReportDataMgr;
import com.ld.sdk.account.ui.stackview.weight.MyEditText;

class AccountTextWatcher implements MyEditText.TextWatcherListener {

    final LoginAccountView owner;

    AccountTextWatcher(LoginAccountView loginAccountView) {
        owner = loginAccountView;
    }

    @Override
    public void afterTextChanged(EditText editText, String str, int length) {
        MyEditText usernameEdit = this.owner.usernameEdit;
        boolean z = false;
        if (editText == usernameEdit) {
            if (this.owner.autoFilling) {
                return;
            }
            if (this.owner.accountListContainer.getVisibility() == View.VISIBLE) {
                this.owner.accountListContainer.setVisibility(View.GONE);
                this.owner.toggleAccountList(true);
            }
            if (str.equals("")) {
                this.owner.passwordEdit.setText("");
            }
            Button button = this.owner.loginButton;
            if (!(length < 4 || this.owner.passwordEdit.getText().toString().length() < 6)) {
                z = true;
            }
            button.setEnabled(z);
            if (this.owner.autoLogin) {
                this.owner.clearInput();
            }
        } else if (editText == this.owner.passwordEdit) {
            if (this.owner.autoFilling) {
                return;
            }
            if (this.owner.autoLogin) {
                this.owner.autoLogin = false;
                this.owner.passwordEdit.setText("");
                return;
            }
            if (!LdReportDataMgr.getInstance().isAdServing()) {
                this.owner.seePwdImage.setVisibility((length == 0 ? View.GONE : View.VISIBLE));
            }
            Button button2 = this.owner.loginButton;
            if (!(length < 6 || this.owner.usernameEdit.getText().toString().length() < 4)) {
                z = true;
            }
            button2.setEnabled(z);
        }
    }
}
