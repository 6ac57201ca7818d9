/*
 * Adapts LoginCallback results into the login view's single onLoginResult handler, with a boolean
 * for success.
 */
package com.ld.sdk.account.ui.stackview;

import com.ld.sdk.account.listener.LoginCallback;

class LoginResultCallback implements LoginCallback {

    final LoginAccountView owner;

    LoginResultCallback(LoginAccountView loginAccountView) {
        owner = loginAccountView;
    }

    @Override
    public void success(String uid, String token, String serverTime) {
        owner.onLoginResult(true, uid, token, serverTime, "");
    }

    @Override
    public void fail(String reason) {
        // On failure uid, token and server time are passed as empty strings, and only the reason
        // carries data.
        owner.onLoginResult(false, "", "", "", reason);
    }
}
