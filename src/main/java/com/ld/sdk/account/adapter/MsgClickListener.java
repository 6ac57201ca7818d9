/*
 * Forwards a tap on a message page to the adapter's clickJump, passing the link type and link of
 * the AccountMsgInfo captured at creation.
 */
package com.ld.sdk.account.adapter;

import android.view.View;

import com.ld.sdk.account.entry.info.AccountMsgInfo;

class MsgClickListener implements View.OnClickListener {

    final MsgViewPagerAdapter adapter;
    final AccountMsgInfo info;

    MsgClickListener(final MsgViewPagerAdapter adapter, final AccountMsgInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        adapter.clickJump(info.linkType, info.msgLink);
    }

}
