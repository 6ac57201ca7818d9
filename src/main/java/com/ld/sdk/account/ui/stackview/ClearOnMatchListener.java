/*
 * Clears the login form when a removed saved user is the one whose name is currently typed.
 */
package com.ld.sdk.account.ui.stackview;

class ClearOnMatchListener implements com.ld.sdk.account.adapter.OnUserRemovedListener {

    final LoginAccountView owner;

    ClearOnMatchListener(LoginAccountView loginAccountView) {
        owner = loginAccountView;
    }

    @Override
    public void onUserRemoved(String userName) {
        // Only an exact match clears the form; other removals leave the entered username and
        // password alone.
        if (this.owner.usernameEdit.getText().toString().equals(userName)) {
            this.owner.usernameEdit.setText("");
            this.owner.clearInput();
        }
    }
}
