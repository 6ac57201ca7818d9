/*
 * Keeps MsgDialog's header in step with the pager. On each page selection it shows the selected
 * message's title and enables a switch button only when a page exists in that direction, painting
 * disabled buttons a fixed grey.
 */
package com.ld.sdk.account.ui.dialog;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ld.sdk.account.entry.info.AccountMsgInfo;

import java.util.List;

/**
 * Updates the title and the two switch buttons of MsgDialog when the page changes.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final MsgDialog dialog;
    final List<AccountMsgInfo> list;
    final boolean isNotice;
    final TextView title;
    /**
     * The layout's colour of an enabled button, taken from next_switch_btn, which MsgDialog
     * leaves untouched.
     */
    final ColorStateList enabledColors;

    PageChangeListener(MsgDialog dialog, List<AccountMsgInfo> list, boolean isNotice, TextView title) {
        this.dialog = dialog;
        this.list = list;
        this.isNotice = isNotice;
        this.title = title;
        // This has to be read before any page selection, because setSwitchEnabled later overwrites
        // the button's colours and the original ones would be lost.
        this.enabledColors = dialog.next_switch_btn.getTextColors();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        String msgTitle = list.get(position).msgTitle;
        // A null title falls back to a fixed heading chosen by isNotice; an empty title is shown
        // as it is.
        title.setText(msgTitle == null ? (isNotice ? "游戏公告" : "新消息") : msgTitle);
        setSwitchEnabled(dialog.left_switch_btn, position > 0);
        // For a 3-item list, position 0 disables left and position 2 disables next; a 1-item list
        // disables both.
        setSwitchEnabled(dialog.next_switch_btn, position < list.size() - 1);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void setSwitchEnabled(Button button, boolean enabled) {
        button.setEnabled(enabled);
        if (enabled) {
            button.setTextColor(enabledColors);
        } else {
            button.setTextColor(Color.parseColor("#CCCCCC"));
        }
    }
}
