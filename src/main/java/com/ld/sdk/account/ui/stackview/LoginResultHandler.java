/*
 * Adapts a login callback to LoginModeSelectView.onLoginResult. Failure passes an empty uid, token
 * and server time; success passes an empty message.
 */
package com.ld.sdk.account.ui.stackview;

import com.ld.sdk.account.listener.LoginCallback;

class LoginResultHandler implements LoginCallback {
    final LoginModeSelectView owner;

    LoginResultHandler(LoginModeSelectView owner) {
        this.owner = owner;
    }

    @Override
    public void success(String uid, String token, String serverTime) {
        owner.onLoginResult(true, uid, token, serverTime, "");
    }

    @Override
    public void fail(String msg) {
        owner.onLoginResult(false, "", "", "", msg);
    }
}
