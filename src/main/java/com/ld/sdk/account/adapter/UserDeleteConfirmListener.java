/*
 * Acts on the delete dialog's answer, and only when remove is true. It deletes the stored account,
 * tells the adapter's removedListener if one is set, then drops the row at the click listener's
 * position and refreshes the list, so the listener hears of the removal before the list changes.
 */
package com.ld.sdk.account.adapter;

import com.ld.sdk.account.api.AccountFileSystem;
import com.ld.sdk.account.ui.dialog.ConfirmCallback;

class UserDeleteConfirmListener implements ConfirmCallback {
    final UserDeleteClickListener parent;
    final String username;

    UserDeleteConfirmListener(UserDeleteClickListener parent, String username) {
        this.parent = parent;
        this.username = username;
    }

    @Override
    public void onConfirm(boolean remove) {
        if (remove) {
            AccountFileSystem.getInstance().deleteUser(parent.adapter.context, username);
            if (parent.adapter.removedListener != null) {
                parent.adapter.removedListener.onUserRemoved(username);
            }
            parent.adapter.userList.remove(parent.position);
            parent.adapter.notifyDataSetChanged();
        }
    }
}
