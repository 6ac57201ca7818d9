/*
 * Handles the answer to a verification-code request in the registration view: it closes the
 * progress dialog, then shows the message.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;

import com.ld.sdk.VerifyCodeHelper;
import com.ld.sdk.account.listener.RequestListener;

class DialogResponseCallback implements RequestListener {

    final RegisterView owner;
    final Dialog dialog;
    final Activity activity;

    DialogResponseCallback(RegisterView registerView, Dialog dialog, Activity activity) {
        owner = registerView;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void callback(int result, String msg) {
        // The dialog is dismissed before any branch, so it closes on every outcome.
        this.dialog.dismiss();
        // Only result 1000 also starts the owner's countdown view; any other code shows the
        // message alone.
        if (result == 1000) {
            VerifyCodeHelper.showToastAndCountdown(this.activity, msg, this.owner.countdownView);
        } else {
            VerifyCodeHelper.showToast(this.activity, msg);
        }
    }
}
