package com.ld.sdk.account.ui.stackview;

import android.view.KeyEvent;
import android.widget.TextView;

import com.ld.sdk.report.SdkStatusReporter;

class EnterKeyListener implements TextView.OnEditorActionListener {

    final LoginAccountView owner;

    EnterKeyListener(LoginAccountView loginAccountView) {
        owner = loginAccountView;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (keyEvent == null || keyEvent.getKeyCode() != 66 || this.owner.activity == null || this.owner.activity.isFinishing()) {
            return false;
        }
        if (keyEvent.getAction() == 0) {
            SdkStatusReporter.getInstance().reportEvent(this.owner.activity, "账号登录按钮点击");
            this.owner.login(this.owner.activity);
        }
        return false;
    }
}
