/*
 * Closes the logout dialog without setting quitConfirmed, so the dismiss listener reports false.
 */
package com.ld.sdk.account.ui.dialog;

import android.view.View;

class LogoutCancelListener implements View.OnClickListener {

    final LogoutDialog dialog;

    LogoutCancelListener(LogoutDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();
    }
}
