/*
 * Submits the login panel when Enter is pressed in a field. It acts only on key-down, only while
 * the activity is alive and not finishing, and only if the login button is enabled.
 */
package com.ld.sdk.account.ui.stackview;

import android.view.KeyEvent;
import android.widget.TextView;

class PanelEnterKeyListener implements TextView.OnEditorActionListener {
    final LoginPanel owner;

    PanelEnterKeyListener(LoginPanel owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            if (owner.activity != null && !owner.activity.isFinishing() && event.getAction() == KeyEvent.ACTION_DOWN && owner.loginButton.isEnabled()) {
                owner.submit(owner.activity);
            }
        }
        // Returns true for every action, so the action is marked as consumed even when it is
        // ignored here.
        return true;
    }
}
