package com.ld.sdk.account.ui.stackview;

import android.view.View;
import android.widget.AdapterView;

import com.ld.sdk.account.entry.info.PublicUserInfo;

import java.util.List;

class AccountSelectListener implements AdapterView.OnItemClickListener {

    final RegisterView owner;
    final List list;

    AccountSelectListener(RegisterView registerView, List list2) {
        owner = registerView;
        list = list2;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        this.owner.usernameEdit.setText(((PublicUserInfo) this.list.get(i)).username);
    }
}
