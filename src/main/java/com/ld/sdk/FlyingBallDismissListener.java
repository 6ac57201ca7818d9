/*
 * When a dialog is dismissed, shows the full flying ball again in the window's activity, but only
 * if that activity exists, is not finishing and the window's isShowFlyingBall flag is set.
 */
package com.ld.sdk;

import android.content.DialogInterface;

import com.ld.sdk.account.ui.floatview.FlyingBall;

class FlyingBallDismissListener implements DialogInterface.OnDismissListener {

    final UserCenterPopupWindow window;

    FlyingBallDismissListener(UserCenterPopupWindow window) {
        this.window = window;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (window.mActivity != null && !window.mActivity.isFinishing() && window.isShowFlyingBall)
            FlyingBall.getInstance().displayFull(window.mActivity);
    }
}
