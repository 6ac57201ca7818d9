/*
 * Handles the reply to an account save request from the login panel. Every reply clears the
 * panel's loggingIn flag, dismisses the dialog, closes the status report and shows the message as
 * a toast. Only code 1000 also stores the account, registers it and empties the inputs.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;

import com.ld.sdk.UserAccountMgr;
import com.ld.sdk.VerifyCodeHelper;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.report.SdkStatusReporter;

class AccountSaveCallback implements RequestListener {
    final LoginPanel owner;
    final Dialog dialog;
    final Activity activity;
    final int loginType;
    final AccountInfo accountInfo;

    AccountSaveCallback(LoginPanel owner, Dialog dialog, Activity activity, int loginType,
                        final AccountInfo accountInfo) {
        this.owner = owner;
        this.dialog = dialog;
        this.activity = activity;
        this.loginType = loginType;
        this.accountInfo = accountInfo;
    }

    @Override
    public void callback(int code, String msg) {
        // Cleared on every reply, success or failure, before anything else runs.
        owner.loggingIn = false;
        dialog.dismiss();
        // Code 1000 counts as success and closes the status with a null reason; any other code
        // passes msg as the failure reason.
        SdkStatusReporter.getInstance().endStatus(activity, loginType,
                code == 1000 ? null : msg);
        if (1000 == code) {
            // On success, the account is stored, then registered by its userName through the
            // panel's registerListener, and the three input fields are emptied.
            UserAccountMgr.getInstance().setAccountInfo(accountInfo);
            owner.registerAccount(activity,
                    accountInfo.userName, owner.registerListener);
            owner.verifyCodeEdit.setText("");
            owner.passwordEdit.setText("");
            owner.usernameEdit.setText("");
        }
        // Shown for every code, so success messages appear as well.
        VerifyCodeHelper.showToast(activity, msg);
    }
}
