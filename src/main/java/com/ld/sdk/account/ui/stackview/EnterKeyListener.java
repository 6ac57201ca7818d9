/*
 * Starts a password login from the hardware Enter key on the login view, reporting the click event
 * first.
 */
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
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Soft-keyboard actions arriving without a KeyEvent, other keys, and a missing or
        // finishing activity are all ignored.
        if (keyEvent == null || keyEvent.getKeyCode() != KeyEvent.KEYCODE_ENTER || this.owner.activity == null || this.owner.activity.isFinishing()) {
            return false;
        }
        // Acting only on key-down keeps one Enter press from logging in twice, once per down and
        // up event.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            SdkStatusReporter.getInstance().reportEvent(this.owner.activity, "账号登录按钮点击");
            this.owner.login(this.owner.activity);
        }
        // Returning false leaves the event unconsumed, so the normal editor action handling still
        // runs.
        return false;
    }
}
