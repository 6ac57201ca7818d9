/*
 * Handles a tap on a row of the saved-accounts list by loading that entry's username, user id and
 * stored login info into the form through fillAccount. The tapped position is used as an index
 * into the same list given to the adapter, so both must keep the same order.
 */
package com.ld.sdk.account.ui.stackview;

import android.view.View;
import android.widget.AdapterView;

import com.ld.sdk.account.entry.info.PublicUserInfo;

import java.util.List;

class AccountItemClickListener implements AdapterView.OnItemClickListener
{
    final LoginAccountView owner;
    final List accountList;
    
    AccountItemClickListener(final LoginAccountView owner, final List accountList) {
        super();
        this.owner = owner;
        this.accountList = accountList;
    }
    
    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        // The list is untyped, so each element is cast to PublicUserInfo.
        final PublicUserInfo publicUserInfo = (PublicUserInfo)this.accountList.get(position);
        owner.fillAccount(publicUserInfo.username, publicUserInfo.ldUserId, publicUserInfo.login_info);
    }
}
