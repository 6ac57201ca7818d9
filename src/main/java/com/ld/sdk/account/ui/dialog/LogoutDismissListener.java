/*
 * Forwards LogoutDialog's quitConfirmed flag to the logout callback each time the dialog is
 * dismissed, by a button or otherwise; a null callback is skipped.
 */
package com.ld.sdk.account.ui.dialog;

import android.content.DialogInterface;

class LogoutDismissListener implements DialogInterface.OnDismissListener {
    final LogoutDialog dialog;
    final LogoutCallback callback;

    LogoutDismissListener(LogoutDialog dialog, LogoutCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (callback!=null){
            callback.onResult(this.dialog.quitConfirmed);
        }
    }
}
