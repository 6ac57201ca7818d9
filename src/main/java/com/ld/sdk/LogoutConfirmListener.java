/*
 * Handles the answer from the user-center popup's logout confirmation: a yes logs the account out
 * and then closes the popup.
 */
package com.ld.sdk;

import com.ld.sdk.account.LdAccountMgr;
import com.ld.sdk.account.ui.dialog.LogoutCallback;

class LogoutConfirmListener implements LogoutCallback {
    final UserCenterPopupWindow popupWindow;

    LogoutConfirmListener(UserCenterPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onResult(boolean confirmed) {
        if (confirmed) {
            LdAccountMgr.getInstance().logOutLogin();
            // Dismissal is skipped for a finishing activity; before dismiss, the flags mark the
            // close as user-initiated with the flying ball hidden.
            if (!this.popupWindow.mActivity.isFinishing()) {
                this.popupWindow.isShowFlyingBall = false;
                this.popupWindow.isUserClickClose = true;
                this.popupWindow.dismiss();
            }
        }
    }
}
