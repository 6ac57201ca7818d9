package com.ld.sdk.account.ui.dialog;

/**
 * Stay path of TipsDialog: the user closed the exit dialog without leaving the game.
 */
public interface ConfirmListener {
    void onClick();
}
