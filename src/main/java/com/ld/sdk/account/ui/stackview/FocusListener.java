/*
 * Moves the login view's username cursor to the end whenever the watched view gains focus.
 */
package com.ld.sdk.account.ui.stackview;

import android.view.View;

class FocusListener implements View.OnFocusChangeListener {

    final LoginAccountView owner;

    FocusListener(LoginAccountView loginAccountView) {
        owner = loginAccountView;
    }

    @Override
    public void onFocusChange(View view, boolean focused) {
        // Losing focus does nothing.
        if (focused) {
            owner.moveUsernameCursorToEnd();
        }
    }
}
