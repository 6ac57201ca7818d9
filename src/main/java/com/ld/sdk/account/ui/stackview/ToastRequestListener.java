/*
 * Shows any request reply as a toast on the login panel's activity. When the code is not 1000, it
 * also resets the shared verification code countdown.
 */
package com.ld.sdk.account.ui.stackview;

import com.ld.sdk.VerifyCodeHelper;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.common.util.LdToastUitl;

class ToastRequestListener implements RequestListener {
    final LoginPanel owner;

    ToastRequestListener(LoginPanel owner) {
        this.owner = owner;
    }

    @Override
    public void callback(int code, String msg) {
        LdToastUitl.ToastMessage(owner.activity, msg);
        if (code != 1000) {
            VerifyCodeHelper.resetCountdown();
        }
    }
}
