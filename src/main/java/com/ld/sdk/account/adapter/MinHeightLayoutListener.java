/*
 * Raises a message page's content area to at least 120 dp when its first layout comes out shorter.
 * It needs the measured height, so it waits for a global layout pass, runs once, and then
 * unregisters itself.
 */
package com.ld.sdk.account.adapter;

import android.util.TypedValue;
import android.view.ViewTreeObserver;

class MinHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final MsgViewPagerAdapter adapter;
    final MsgViewHolder holder;

    MinHeightLayoutListener(MsgViewPagerAdapter adapter, MsgViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onGlobalLayout() {
        int layoutHeight = holder.contentLayout.getHeight();
        // The 120 dp value is converted with the display density; for example, it is 360 px at
        // density 3.0.
        int minHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, adapter.mContext.getResources().getDisplayMetrics());
        if (layoutHeight < minHeight) {
            holder.contentLayout.setMinimumHeight(minHeight);
        }
        holder.contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

}
