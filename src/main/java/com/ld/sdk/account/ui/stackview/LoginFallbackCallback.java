/*
 * Receives a login result for the register panel and closes its login status report. On success it
 * stops the countdown and may finish login; on failure it sends a synthetic click tagged 1 to the
 * panel's listener.
 */
package com.ld.sdk.account.ui.stackview;

import android.view.View;

import com.ld.sdk.account.listener.LoginCallback;
import com.ld.sdk.report.SdkStatusReporter;

class LoginFallbackCallback implements LoginCallback {
    final RegisterPanel owner;

    LoginFallbackCallback(RegisterPanel owner) {
        this.owner = owner;
    }

    @Override
    public void success(String uid, String token, String serverTime) {
        SdkStatusReporter.getInstance().endStatus(owner.activity, owner.loginStatusId, null);
        // The countdown is stopped only on success.
        owner.countdownTimer.stop();
        // When handleLoginResult returns true, finishLogin is skipped.
        if (owner.handleLoginResult(owner.activity, true, uid, token, serverTime, "")) {
            return;
        }
        owner.finishLogin();
    }

    @Override
    public void fail(String msg) {
        owner.handleLoginResult(owner.activity, false, "", "", "", msg);
        // A throwaway View tagged 1 is clicked so that the panel's shared listener receives the
        // failure as a click carrying that tag.
        View v = new View(owner.activity);
        v.setTag(1);
        v.setOnClickListener(owner.listener);
        v.performClick();
        // Unlike the success path, the status here is closed after the result is handled.
        SdkStatusReporter.getInstance().endStatus(owner.activity, owner.loginStatusId, msg);
    }
}
