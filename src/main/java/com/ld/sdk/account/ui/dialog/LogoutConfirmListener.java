/*
 * Marks the quit as confirmed before dismissing, so the flag is already true when
 * LogoutDismissListener reads it.
 */
package com.ld.sdk.account.ui.dialog;

import android.view.View;

class LogoutConfirmListener implements View.OnClickListener {

    final LogoutDialog dialog;

    LogoutConfirmListener(LogoutDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.quitConfirmed =true;
        dialog.dismiss();
    }
}
