/*
 * Builds a menu of account, coupon and welfare entries from the SDK configuration. Each entry is
 * drawn as a row with a localized title, an icon, a selection highlight and an optional coupon
 * dot. The entry list is fixed at construction. setSelectedPosition and setCouponHot only change
 * display state and trigger a redraw. getType maps a tapped position back to its FunctionType.
 */
package com.ld.sdk.account.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.account.LdAccountMgr;
import com.ld.sdk.account.api.result.ConfigBean;
import com.ld.sdk.common.util.CommonUtil;
import com.ld.sdk.common.util.ResourceUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FunctionAdapter extends BaseAdapter {

	/**
	 * Filled once by initItems with one to three entries, always starting with the account entry.
	 */
	private List<FunctionItem> items = new ArrayList<FunctionItem>();
	private Context context;
	private int selectedPosition = 0;
	private boolean couponHot;

	public FunctionAdapter(Context context) {
		// initItems does not read context, so it can run before that field is assigned.
		initItems();
		this.context = context;
	}

	private void initItems() {
		// These arrays are parallel: index i of each one describes the same entry.
		String[] textNames = { "ld_account_text", "ld_coupon_text", "ld_welfare_text" };
		String[] iconNames = { "ld_account_icon", "ld_coupon_icon", "ld_welfare_icon" };
		String[] subtitles = { "", "", "" };
		FunctionType[] types = { FunctionType.TYPE_USER_INFO, FunctionType.TYPE_COUPON, FunctionType.TYPE_WELFARE };
		// The SDK config must be loaded before this adapter is built; a null config fails at the
		// first flag check.
		ConfigBean configBean = LdAccountMgr.getInstance().getSdkConfig();
		for (int i = 0; i < textNames.length; i ++) {
			// Items are added in order up to the first disabled one
			if (i == 1 && configBean.isCoupon == 0) {
				break;
			}
			// Example: with isCoupon 0 the loop stops at index 1, so welfare is dropped even when
			// isWork is 1, leaving only the account entry. With isCoupon 1 and isWork 0 the list
			// holds account and coupon.
			if (i == 2 && configBean.isWork == 0) {
				break;
			}
			FunctionItem item = new FunctionItem();
			item.titleKey = textNames[i];
			item.subtitle = subtitles[i];
			item.iconName = iconNames[i];
			item.type = types[i];
			items.add(item);
		}
	}

	/**
	 * The index is not checked; a value past the last entry leaves every row unhighlighted.
	 */
	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
		notifyDataSetChanged();
	}

	/**
	 * Shows or hides the new-coupon dot on the coupon row.
	 */
	public void setCouponHot(boolean hot) {
		this.couponHot = hot;
		notifyDataSetChanged();
	}

	/**
	 * Throws IndexOutOfBoundsException for a position outside 0 to getCount() - 1.
	 */
	public FunctionType getType(int position) {
		return items.get(position).type;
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
		FunctionViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(ResourceUtil.getResId(context, "layout", "ld_function_item_layout"), null);
			holder = new FunctionViewHolder();
			holder.titleView = (TextView) ResourceUtil.findView(context, "function_title", convertView);
			holder.iconView = (ImageView) ResourceUtil.findView(context, "function_icon", convertView);
			holder.layoutView = (LinearLayout) ResourceUtil.findView(context, "function_layout", convertView);
			holder.indicatorView = ResourceUtil.findView(context, "item_bg", convertView);
			holder.hotView = ResourceUtil.findView(context, "function_hot", convertView);
			convertView.setTag(holder);
		} else {
			holder = (FunctionViewHolder) convertView.getTag();
		}
		// titleKey is a resource name, resolved to a string id on each bind.
		holder.titleView.setText(ResourceUtil.getResId(context, "string", items.get(position).titleKey));
		String iconUrl = items.get(position).iconName;
		// iconName doubles as a URL. Any value containing "http" is loaded with Picasso, and
		// anything else is looked up as a drawable name. initItems sets only drawable names.
		if (iconUrl.contains("http")){
			Picasso.with(context).load(iconUrl).into(holder.iconView);
		} else {
			holder.iconView.setImageResource(ResourceUtil.getResId(context, "drawable", items.get(position).iconName));
		}
		// The highlight background is used only in portrait. Otherwise the background is cleared
		// to transparent on every bind, so recycled rows lose an old highlight.
		if (selectedPosition == position && CommonUtil.isPortrait(context)) {
			holder.layoutView.setBackgroundResource(ResourceUtil.getResId(context, "drawable", "ld_port_function_item_bg"));
		} else {
			holder.layoutView.setBackgroundColor(Color.TRANSPARENT);
		}
		// Unlike the background above, the indicator follows the selection in both orientations.
		// INVISIBLE keeps its space in the row layout.
		if (selectedPosition == position) {
			holder.indicatorView.setVisibility(View.VISIBLE);
		} else {
			holder.indicatorView.setVisibility(View.INVISIBLE);
		}
		// The dot appears only on the coupon row and only while couponHot is true. GONE removes it
		// from the layout.
		holder.hotView.setVisibility(couponHot && items.get(position).type == FunctionType.TYPE_COUPON ? View.VISIBLE : View.GONE);
		return convertView;
	}

}
