package com.ld.sdk.account.ui.dialog;

/**
 * The answer of a ConfirmDialog: true for yes, false for no.
 */
public interface ConfirmCallback {
    void onConfirm(boolean confirmed);
}
