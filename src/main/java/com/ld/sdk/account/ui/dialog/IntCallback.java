/*
 * Delivers one int result; PayResultCallback treats 0 as a successful payment.
 */
package com.ld.sdk.account.ui.dialog;

public interface IntCallback {
    void callback(int result);
}
