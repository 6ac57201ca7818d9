/*
 * Copies the username of the tapped saved-account entry into the registration view's username
 * field; list supplies the entries and each element is cast to PublicUserInfo.
 */
package com.ld.sdk.account.ui.stackview;

import android.view.View;
import android.widget.AdapterView;

import com.ld.sdk.account.entry.info.PublicUserInfo;

import java.util.List;

class AccountSelectListener implements AdapterView.OnItemClickListener {

    final RegisterView owner;
    final List list;

    AccountSelectListener(RegisterView owner, List list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The tapped position indexes list directly, so list must hold the items in the same order
        // as the adapter behind this view.
        this.owner.usernameEdit.setText(((PublicUserInfo) this.list.get(position)).username);
    }
}
