/*
 * Supplies a ViewPager with one freshly inflated page per AccountMsgInfo, showing the message's
 * optional image, its content text and its creation date. Pages are not recycled: instantiateItem
 * builds a view and adds it to the container, and destroyItem removes it. The view itself serves
 * as the page key. Each page gets listeners that copy its text on a long press, open the message
 * link on a tap, and enforce a minimum height after layout. Taps go through clickJump, which
 * reports the click, opens the link, and for two link types notifies the MsgJumpListener.
 */
package com.ld.sdk.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.ld.sdk.account.entry.info.AccountMsgInfo;
import com.ld.sdk.common.util.ActionReporter;
import com.ld.sdk.common.util.CommonUtil;
import com.ld.sdk.common.util.ResourceUtil;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.List;

public class MsgViewPagerAdapter extends PagerAdapter {

    private List<AccountMsgInfo> mList;
    private boolean isNotice;
    /**
     * Package-private so that the holder and listener classes in this package can reach the
     * Context.
     */
    Context mContext;
    /**
     * One formatter is shared by all pages and formats createTime as a date without a time.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private MsgJumpListener mJumpListener;

    public MsgViewPagerAdapter(List<AccountMsgInfo> msgList, Context context, boolean isNotice, MsgJumpListener jumpListener) {
        this.mList = msgList;
        this.mContext = context;
        this.isNotice = isNotice;
        this.mJumpListener = jumpListener;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(ResourceUtil.getResId(mContext, "layout", "ld_dialog_msg_item_layout"), container, false);
        MsgViewHolder holder = new MsgViewHolder(this, view);
        // The divider is hidden on every page.
        holder.bottomLine.setVisibility(View.GONE);
        AccountMsgInfo info = mList.get(position);
        // A null or empty URL hides the image view. Visibility is set on both branches.
        if (info.msgImgUrl != null && !info.msgImgUrl.equals("")) {
            holder.imageView.setVisibility(View.VISIBLE);
            Picasso.with(mContext).load(info.msgImgUrl).into(holder.imageView);
        }else {
            holder.imageView.setVisibility(View.GONE);
        }
        holder.contentText.setText(info.msgContent);
        // DateFormat.format accepts a Date or a Number, such as epoch milliseconds.
        holder.timeText.setText(sdf.format(info.createTime));
        // In notice mode the date is hidden but still takes its space in the layout.
        holder.timeText.setVisibility(isNotice ? View.INVISIBLE : View.VISIBLE);
        holder.contentText.setOnLongClickListener(new CopyOnLongClickListener(this, holder));
        holder.contentText.setTextIsSelectable(true);
        MsgClickListener msgClickListener = new MsgClickListener(this, info);
        holder.contentText.setOnClickListener(msgClickListener);
        // The same listener is on the text and on the container, so a tap on either opens the same
        // link.
        holder.contentLayout.setOnClickListener(msgClickListener);
        // Registered before the view is added. It fires after the page's first layout, then
        // removes itself.
        holder.contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new MinHeightLayoutListener(this, holder));
        container.addView(view);
        return view;
    }

    final void clickJump(int linkType, String msgLink) {
        // The click is reported on every tap, whatever the link type, before the link opens.
        ActionReporter.report(80024, "click");
        // The int is turned into text, for example 3 into "3", so it can be compared with the
        // CommonUtil link type constants.
        String pageType = "" + linkType;
        CommonUtil.openLink(mContext, pageType, msgLink);
        // These link types notify the listener after the jump
        if(pageType.equals(CommonUtil.LINK_TYPE_DISMISS) || pageType.equals(CommonUtil.LINK_TYPE_DISMISS_ALT)) {
            // The listener is optional and is skipped when null.
            if(mJumpListener != null) {
                mJumpListener.onJump();
            }
        }
    }
}
