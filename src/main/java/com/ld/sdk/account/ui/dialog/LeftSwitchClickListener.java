/*
 * Moves the pager back by one page, and a click on the first page does nothing.
 */
package com.ld.sdk.account.ui.dialog;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Goes to the previous message page.
 */
class LeftSwitchClickListener implements View.OnClickListener {
    final ViewPager pager;

    LeftSwitchClickListener(MsgDialog dialog, ViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onClick(View v) {
        int current = pager.getCurrentItem();
        // Index 0 is the first page, so there is nowhere further back to go.
        if (current > 0) {
            pager.setCurrentItem(current - 1);
        }
    }
}
