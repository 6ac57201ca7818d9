package com.ld.sdk.account.ui.dialog;

/**
 * Exit path of TipsDialog: the user chose to leave the game.
 */
public interface ExitConfirmCallback {
    void onConfirm();
}
