/*
 * Finds the image, text, date, content container and divider views of one message page by resource
 * name, using the adapter's Context. MsgViewPagerAdapter builds one holder per page. The
 * long-press and layout listeners keep the holder so they can reach these views later.
 */
package com.ld.sdk.account.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.common.util.ResourceUtil;

public class MsgViewHolder {

    ImageView imageView;
    TextView contentText;
    TextView timeText;
    LinearLayout contentLayout;
    View bottomLine;
    final MsgViewPagerAdapter adapter;

    /**
     * adapter.mContext must already be set; MsgViewPagerAdapter assigns it in its constructor.
     */
    public MsgViewHolder(MsgViewPagerAdapter adapter, View view) {
        this.adapter = adapter;
        imageView = (ImageView) ResourceUtil.findView(adapter.mContext, "msg_img", view);
        contentText = (TextView) ResourceUtil.findView(adapter.mContext, "msg_tv", view);
        timeText = (TextView) ResourceUtil.findView(adapter.mContext, "msg_time_tv", view);
        contentLayout = (LinearLayout) ResourceUtil.findView(adapter.mContext, "msg_content_layout", view);
        bottomLine = ResourceUtil.findView(adapter.mContext, "bottom_line", view);
    }

}
