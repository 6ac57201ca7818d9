package com.ld.sdk.account.ui.dialog;

/**
 * Result of PayResultDialog; BackKeyListener sends (false, "", "").
 */
interface PayResultListener {
    void callback(boolean success, String orderId, String time);
}
