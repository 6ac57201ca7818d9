package com.ld.sdk.account.ui.dialog;

/**
 * Called once when ErrorTipsDialog closes.
 */
public interface PayFailCallback {
    void onPayFail();
}
