/*
 * Handles a tap on an account row's delete control. If the adapter's user list is non-empty, it
 * reads the username at the position fixed at construction and shows a ConfirmDialog whose answer
 * goes to a UserDeleteConfirmListener.
 */
package com.ld.sdk.account.adapter;

import android.view.View;

import com.ld.sdk.account.entry.info.PublicUserInfo;
import com.ld.sdk.account.ui.dialog.ConfirmDialog;

class UserDeleteClickListener implements View.OnClickListener {
    final int position;
    final AccountListAdapter adapter;

    UserDeleteClickListener(AccountListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.userList != null && !adapter.userList.isEmpty()) {
            final String username = ((PublicUserInfo) adapter.userList.get(position)).username;
            ConfirmDialog confirmDialog = new ConfirmDialog(adapter.context);
            confirmDialog.show(username, new UserDeleteConfirmListener(this, username));
        }
    }
}
