/*
 * Listener for login success, login error and logout.
 */
package com.ld.sdk.account.listener;

public interface LoginListener {
    void onSuccess(String uid, String token, String extra);

    void onError(String msg);

    void onLogout();
}
