/*
 * Fills a list with welfare task rows whose texts are fixed placeholders, so the item strings only
 * decide how many rows appear. Rows are inflated once and reused through a WelfareViewHolder kept
 * in the view tag. Position 1 is drawn as not completed, with orange text and a button background.
 * Every other position is drawn as completed, with half-transparent black text and no background.
 */
package com.ld.sdk.account.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ld.sdk.common.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class WelfareAdapter extends BaseAdapter {

    /**
     * Holds the copy made in the constructor. getItem returns these strings, but getView never
     * reads them.
     */
    private List<String> items;
    private Context context;

    public WelfareAdapter(Context context, List<String> items){
        // Appends three entries to a copy of the caller's list, so the count is always at least
        // three and the caller's list stays as it was.
        items = new ArrayList<>(items);
        items.add("1");
        items.add("2");
        items.add("3");
        this.items = items;
        this.context = context;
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
        WelfareViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    ResourceUtil.getId(context, "layout", "ld_welfare_item_layout"), null
            );
            holder = new WelfareViewHolder();
            holder.titleText = (TextView) ResourceUtil.findView(context, "task_name_tv", convertView);
            holder.descriptionText = (TextView) ResourceUtil.findView(context, "task_desc_tv", convertView);
            holder.rewardText = (TextView) ResourceUtil.findView(context, "reward_tv", convertView);
            holder.periodText = (TextView) ResourceUtil.findView(context, "period_validity_tv", convertView);
            holder.stateText = (TextView) ResourceUtil.findView(context, "state_tv", convertView);
            convertView.setTag(holder);
        } else {
            holder = (WelfareViewHolder) convertView.getTag();
        }

        // The same four texts are written for every row, whatever the item at this position holds.
        holder.titleText.setText("任务名称");
        holder.descriptionText.setText("这里是任务说明");
        holder.rewardText.setText("9999");
        holder.periodText.setText("7D15H");
        // Only position 1 takes this branch, and it always exists because the three appended
        // entries give at least two rows.
        if(position == 1){
            holder.stateText.setText(context.getString(ResourceUtil.getId(context, "string", "ld_un_completed_text")));
            holder.stateText.setTextColor(Color.parseColor("#FD8E12"));
            holder.stateText.setBackgroundResource(ResourceUtil.getId(context, "drawable", "ld_welfare_item_btn_bg"));
        }else{
            holder.stateText.setText(context.getString(ResourceUtil.getId(context, "string", "ld_completed_text")));
            holder.stateText.setTextColor(Color.parseColor("#80000000"));
            // Resource id 0 clears any button background left on a recycled row that last showed
            // position 1.
            holder.stateText.setBackgroundResource(0);
        }
        return convertView;
    }
}
