/*
 * Turns a list of coupons into list rows, inflating a row only when no recycled view is passed in
 * and keeping its looked-up views in a CouponViewHolder stored as the view tag. Each getView call
 * rewrites the texts, colours and background from the coupon at that position, so a reused row
 * does not keep those values from its last coupon. useStatus picks between a condition-not-reached
 * message and a validity date, and couponType picks between a percentage and a dollar amount.
 * setSelectedPosition highlights one row and redraws the list.
 */
package com.ld.sdk.account.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ld.sdk.account.api.result.CouponBean;
import com.ld.sdk.common.util.CommonUtil;
import com.ld.sdk.common.util.ResourceUtil;

import java.util.List;

public class CouponAdapter extends BaseAdapter {

    private List<CouponBean> coupons;
    private Context context;
    /**
     * -1 matches no position, so no row starts highlighted.
     */
    private int selectedPosition = -1;
    /**
     * Used only for voucher rows, where the amount shown is this value minus the coupon's
     * deductionCoin.
     */
    private int userCoin;

    public CouponAdapter(Context context, List<CouponBean> coupons, int userCoin){
        this.coupons = coupons;
        this.context = context;
        this.userCoin = userCoin;
    }

    /**
     * notifyDataSetChanged makes the list call getView again, which is where the selected
     * background is applied.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponViewHolder holder;
        // The newly inflated view gets its holder as a tag here, and the else branch relies on
        // that tag being a CouponViewHolder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    ResourceUtil.getId(context, "layout", "ld_pay_coupon_item_layout"), null
            );
            holder = new CouponViewHolder();
            holder.nameText = (TextView) ResourceUtil.findView(context, "coupon_name_tv", convertView);
            holder.validToText = (TextView) ResourceUtil.findView(context, "coupon_valid_to_tv", convertView);
            holder.discountText = (TextView) ResourceUtil.findView(context, "discount_tv", convertView);
            holder.highestText = (TextView) ResourceUtil.findView(context, "highest_tv", convertView);
            holder.rootLayout = ResourceUtil.findView(context, "root_layout", convertView);
            convertView.setTag(holder);
        } else {
            holder = (CouponViewHolder) convertView.getTag();
        }

        CouponBean bean = coupons.get(position);
        holder.nameText.setText(bean.couponDesc);
        //设置有效期
        if(bean.useStatus == 0){
            if(bean.couponType == 1){
                holder.validToText.setText(ResourceUtil.getString(context, "ld_condition_not_discount_reached_text"));
            }else if(bean.couponType == 2){
                holder.validToText.setText(ResourceUtil.getString(context, "ld_condition_not_reached_text"));
            }
        }else{
            // minDate 0 is shown as permanently valid, and any other value is passed to
            // CommonUtil.formatDate after the valid-to label.
            if(bean.minDate == 0){
                holder.validToText.setText(ResourceUtil.getString(context, "ld_permanently_valid_text"));
            }else{
                holder.validToText.setText(ResourceUtil.getString(context, "ld_valid_to_text") + "  " + CommonUtil.formatDate(bean.minDate));
            }
        }
        //折扣券
        if(bean.couponType == 1){
            // couponRight is read as a fraction, so "0.7" gives 0.7 * 100 = 70 and 100 - 70 = 30,
            // shown as "30%OFF". The int cast drops any fraction, and a non-numeric string makes
            // parseFloat throw NumberFormatException.
            String discount = String.valueOf((int) (100 - Float.parseFloat(bean.couponRight) * 100));
            holder.discountText.setText(discount + "%OFF");
            // maxNum 0 hides the cap line. Visibility is set in both branches because a recycled
            // row may have been hidden before.
            if(bean.maxNum == 0L){
                holder.highestText.setVisibility(View.GONE);
            }else{
                holder.highestText.setVisibility(View.VISIBLE);
                holder.highestText.setText(ResourceUtil.getString(context, "ld_maximum_deductible_text") + bean.maxNum);
            }
        }else { //代金券
            String format;
            // A non-zero useCondition fills the format string's placeholder with a dollar amount,
            // so 10 becomes "$10".
            if(bean.useCondition != 0){
                format = ResourceUtil.getString(context, "ld_meet_available_text");
                holder.highestText.setText(String.format(format,"$"+bean.useCondition));
                holder.highestText.setVisibility(View.VISIBLE);
            }else{
                holder.highestText.setVisibility(View.GONE);
                // The no-condition text is still set while the view stays hidden.
                holder.highestText.setText(ResourceUtil.getString(context, "ld_no_limitation_condition_text"));
            }
            // Shows the coins left after the deduction, so userCoin 50 with deductionCoin 20 gives
            // "$30".
            holder.discountText.setText("$"+(userCoin - bean.deductionCoin));
        }

        if(selectedPosition == position){
            holder.rootLayout.setBackgroundResource(ResourceUtil.getId(context, "drawable", "ld_select_item_selected_bg"));
        }else{
            holder.rootLayout.setBackgroundResource(ResourceUtil.getId(context, "drawable", "ld_select_item_default_bg"));
        }

        // Coupons with useStatus 0 get red condition text and grey amounts, while the others get
        // grey dates and red amounts.
        if(bean.useStatus == 0){
            holder.validToText.setTextColor(Color.parseColor("#FF3333"));
            holder.discountText.setTextColor(Color.parseColor("#999999"));
            holder.highestText.setTextColor(Color.parseColor("#999999"));
        }else {
            holder.validToText.setTextColor(Color.parseColor("#999999"));
            holder.discountText.setTextColor(Color.parseColor("#FF0000"));
            holder.highestText.setTextColor(Color.parseColor("#FF0000"));
        }

        return convertView;
    }
}
