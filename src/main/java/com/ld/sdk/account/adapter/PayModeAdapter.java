package com.ld.sdk.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.sdk.account.api.result.PayConfBean;
import com.ld.sdk.common.util.CommonUtil;
import com.ld.sdk.common.util.ResourceUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * List of pay channels (icon and name) with one highlighted row. selectedPosition is -1 when
 * nothing is selected.
 */
public class PayModeAdapter extends BaseAdapter {

    private final Context context;
    private List<PayConfBean.DataBean.PayChannelProductVosBean.PayChannelConfigVosBean> items;
    private int selectedPosition;

    /**
     * selectFirst true preselects the first channel; false starts with no selection, so
     * getSelectedItem is null until a row is picked.
     */
    public PayModeAdapter(Context context, List<PayConfBean.DataBean.PayChannelProductVosBean.PayChannelConfigVosBean> list, boolean selectFirst) {
        this.context = context;
        items = list;
        selectedPosition = selectFirst ? 0 : -1;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Replaces the rows; the selection position is kept.
     */
    public void setItems(List<PayConfBean.DataBean.PayChannelProductVosBean.PayChannelConfigVosBean> list) {
        items = list;
        notifyDataSetChanged();
    }

    /**
     * Null when nothing is selected or the selection is outside the list.
     */
    public PayConfBean.DataBean.PayChannelProductVosBean.PayChannelConfigVosBean getSelectedItem() {
        if (selectedPosition < 0 || selectedPosition >= items.size()) {
            return null;
        }
        return items.get(selectedPosition);
    }

    /**
     * The list was collapsed back to its short height; rows are bound again.
     */
    public void onListCollapsed() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PayModeViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(ResourceUtil.getResourceId(context, "layout", "ld_pay_mode_item_layout"), parent, false);
            holder = new PayModeViewHolder();
            holder.rootLayout = ResourceUtil.findView(context, "pay_mode_layout", convertView);
            holder.icon = (ImageView) ResourceUtil.findView(context, "pay_mode_icon", convertView);
            holder.name = (TextView) ResourceUtil.findView(context, "pay_mode_name", convertView);
            convertView.setTag(holder);
        } else {
            holder = (PayModeViewHolder) convertView.getTag();
        }
        PayConfBean.DataBean.PayChannelProductVosBean.PayChannelConfigVosBean item = items.get(position);
        holder.name.setText(item.payChannelName);
        if (CommonUtil.isEmpty(item.payChannelIcon)) {
            holder.icon.setImageDrawable(null);
        } else {
            Picasso.with(context).load(item.payChannelIcon).into(holder.icon);
        }
        // Both backgrounds are set because recycled rows keep the last one.
        if (position == selectedPosition) {
            holder.rootLayout.setBackgroundResource(ResourceUtil.getResourceId(context, "drawable", "ld_select_item_selected_bg"));
        } else {
            holder.rootLayout.setBackgroundResource(ResourceUtil.getResourceId(context, "drawable", "ld_select_item_default_bg"));
        }
        return convertView;
    }
}
