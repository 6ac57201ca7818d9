/*
 * Receives LogoutDialog's quitConfirmed flag whenever that dialog is dismissed.
 */
package com.ld.sdk.account.ui.dialog;

public interface LogoutCallback {
    void onResult(boolean result);

}
