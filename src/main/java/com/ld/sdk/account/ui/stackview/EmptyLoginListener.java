/*
 * A LoginListener whose three callbacks all do nothing, for calls that require a listener but
 * whose outcome the update view ignores.
 */
package com.ld.sdk.account.ui.stackview;

import com.ld.sdk.account.listener.LoginListener;

class EmptyLoginListener implements LoginListener {

    final UpdateView owner;

    EmptyLoginListener(UpdateView updateView) {
        owner = updateView;
    }

    @Override
    public void onSuccess(String uid, String token, String extra) {
    }

    @Override
    public void onLogout() {
    }

    @Override
    public void onError(String message) {
    }
}
