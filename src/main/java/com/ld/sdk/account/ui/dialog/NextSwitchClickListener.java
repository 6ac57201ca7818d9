/*
 * Moves the pager forward one page, bounded by the size of the message list it was given rather
 * than by the pager itself.
 */
package com.ld.sdk.account.ui.dialog;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ld.sdk.account.entry.info.AccountMsgInfo;

import java.util.List;

/**
 * Goes to the next message page.
 */
class NextSwitchClickListener implements View.OnClickListener {
    final ViewPager pager;
    final List<AccountMsgInfo> list;

    NextSwitchClickListener(MsgDialog dialog, ViewPager pager, List<AccountMsgInfo> list) {
        this.pager = pager;
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        int current = pager.getCurrentItem();
        // With 3 messages the last index is 2, so a click on page 2 does nothing; an empty list
        // gives -1 and blocks every move.
        if (current < list.size() - 1) {
            pager.setCurrentItem(current + 1);
        }
    }
}
