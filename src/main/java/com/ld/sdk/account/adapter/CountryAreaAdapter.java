/*
 * Backs a list of countries or areas taken from the pay configuration and draws each row's
 * countryName. The selected row is colored orange and every other row dark gray. Each row is
 * inflated once and then reused, with its CountryAreaHolder stored as the view tag.
 * setSelectedPosition stores an index and redraws the list, and the caller must keep that index in
 * range.
 */
package com.ld.sdk.account.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ld.sdk.account.api.result.PayConfBean;
import com.ld.sdk.common.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class CountryAreaAdapter extends BaseAdapter {

    /**
     * The constructor replaces this empty list with the caller's list, keeping it by reference.
     * Later changes to that list appear after notifyDataSetChanged, and a null list fails in
     * getCount.
     */
    private List<PayConfBean.DataBean> dataList = new ArrayList<>();
    private Context context;
    /**
     * Defaults to 0, so the first row is highlighted until setSelectedPosition is called. An index
     * outside the list highlights no row.
     */
    private int selectedPosition;

    public CountryAreaAdapter(Context context, List<PayConfBean.DataBean> list) {
        this.context = context;
        this.dataList = list;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CountryAreaHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(ResourceUtil.getResId(context, "layout", "ld_country_area_select_item_layout"), null);
            holder = new CountryAreaHolder(this);
            holder.textView = (TextView) ResourceUtil.findView(context, "country_area", convertView);
            convertView.setTag(holder);
        } else {
            holder = (CountryAreaHolder) convertView.getTag();
        }
        // Both branches set a color on every bind, because a recycled row would otherwise keep the
        // color of its previous position.
        if (position == selectedPosition) {
            holder.textView.setTextColor(Color.parseColor("#FD8E12"));
        } else {
            holder.textView.setTextColor(Color.parseColor("#333333"));
        }
        PayConfBean.DataBean dataBean = dataList.get(position);
        holder.textView.setText(dataBean.countryName);
        return convertView;
    }

}
