/*
 * Handles the answer to a request made from the registration view: it closes the progress dialog,
 * triggers the submit button on success, and forwards the result to LoginActivity when this view
 * was opened from it.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Dialog;

import com.ld.sdk.LoginActivity;
import com.ld.sdk.VerifyCodeHelper;
import com.ld.sdk.account.listener.RequestListener;

class LoginResponseCallback implements RequestListener {

    final RegisterView owner;
    final Dialog dialog;

    LoginResponseCallback(RegisterView registerView, Dialog dialog) {
        owner = registerView;
        this.dialog = dialog;
    }

    @Override
    public void callback(int result, String msg) {
        this.dialog.dismiss();
        // Success is judged by VerifyCodeHelper.isSuccessResult, and the submit click is skipped
        // when there is no submit button.
        if (VerifyCodeHelper.isSuccessResult(this.owner.activity, result, msg) && this.owner.submitButton != null) {
            this.owner.submitButton.performClick();
        }
        // Runs whatever the outcome, after any submit click.
        if (this.owner.fromLoginActivity) {
            LoginActivity.handleRequestResult(this.owner.activity, result, msg);
        }
    }
}
