package com.ld.sdk.account.ui.dialog;

import android.view.View;

import com.ld.sdk.account.LdAccountMgr;

class LogoutClickListener implements View.OnClickListener {
    final TipsDialog dialog;

    LogoutClickListener(TipsDialog tipsDialog) {
        this.dialog = tipsDialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog closes first. Logout and onConfirm run only when a listener was set.
        if (dialog.isShowing()) {
            dialog.cancel();
        }
        if (dialog.logoutListener != null) {

            LdAccountMgr.getInstance().logOutLogin();


            dialog.logoutListener.onConfirm();
        }
    }
}
