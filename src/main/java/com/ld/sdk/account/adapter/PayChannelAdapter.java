/*
 * Drives an AdapterView of recharge packages for one pay channel, showing each package's coin
 * amount and formatted price and tracking which package is selected. setItems copies the caller's
 * packages, sets the selection, and may append an "other amounts" entry that stands for the
 * configured product URL. Taps are handled by PayItemClickListener, which toggles this adapter's
 * selection and forwards the tap to the listener set with setOnItemClickListener. Callers then
 * read the chosen package through the getSelected methods.
 */
package com.ld.sdk.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ld.sdk.account.LdAccountMgr;
import com.ld.sdk.account.api.result.PayConfBean;
import com.ld.sdk.common.util.CommonUtil;
import com.ld.sdk.common.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class PayChannelAdapter extends BaseAdapter {

	/**
	 * This is the adapter's own list; setItems clears and refills it. Appending the marker entry
	 * therefore leaves the caller's list unchanged.
	 */
	List<PayConfBean.DataBean.PayChannelProductVosBean> items = new ArrayList<PayConfBean.DataBean.PayChannelProductVosBean>();
	Context context;
	AdapterView.OnItemClickListener itemClickListener;
	/**
	 * -1 means nothing is selected. In that case getSelectedCoin and getSelectedCurrency return
	 * "", but getSelectedConfigs and getSelectedId index the list directly and need a valid
	 * selection.
	 */
	int selectedPosition = -1;
	/**
	 * Re-read from the SDK config on each setItems call. PayItemClickListener also uses it to
	 * decide whether the last row opens a link.
	 */
	String productUrl;
	/**
	 * A localized label that also marks the appended entry through its countryCode.
	 */
	private String otherAmountText;
	private String currencySymbol;

	public PayChannelAdapter(Context context) {
		this.context = context;
		otherAmountText = ResourceUtil.getString(context, "ld_other_amounts_text");
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	public void setItems(List<PayConfBean.DataBean.PayChannelProductVosBean> itemList, String currencySymbol, int position) {
		this.currencySymbol = currencySymbol;
		items.clear();
		items.addAll(itemList);
		productUrl = LdAccountMgr.getInstance().getSdkConfig().productUrl;
		// Appends an "other amounts" entry to the adapter's copy when a product URL is configured
		if (itemList.isEmpty() || !itemList.get(itemList.size() - 1).countryCode.equals(otherAmountText)) {
			if (!CommonUtil.isEmpty(productUrl)) {
				PayConfBean.DataBean.PayChannelProductVosBean otherItem = new PayConfBean.DataBean.PayChannelProductVosBean();
				// Only countryCode is set. The other fields keep their defaults, and getView hides
				// the coin and price for this entry.
				otherItem.countryCode = otherAmountText;
				items.add(otherItem);
			}
		}
		// The position is stored as given and is not checked against the new list size.
		selectedPosition = position;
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

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	/**
	 * Copies the package's price and currency onto each of its channel configs before returning
	 * them, so every config carries the amount to pay. The returned list is the bean's own list,
	 * modified in place. A selection must exist.
	 */
	public List<PayConfBean.DataBean.PayChannelProductVosBean.PayChannelConfigVosBean> getSelectedConfigs() {
		PayConfBean.DataBean.PayChannelProductVosBean bean = items.get(selectedPosition);
		List<PayConfBean.DataBean.PayChannelProductVosBean.PayChannelConfigVosBean> configBeans = bean.payChannelConfigVos;
		for (PayConfBean.DataBean.PayChannelProductVosBean.PayChannelConfigVosBean config : configBeans) {
			config.price = bean.price;
			config.myCurrency = bean.currency;
		}
		return bean.payChannelConfigVos;
	}

	public String getSelectedCoin() {
		if (selectedPosition == -1) {
			return "";
		}
		// Joining with "" turns the coin into text, for example 100 into "100".
		return "" + items.get(selectedPosition).coin;
	}

	public String getSelectedCurrency() {
		if (selectedPosition == -1) {
			return "";
		}
		return "" + items.get(selectedPosition).currency;
	}

	public int getSelectedId() {
		return items.get(selectedPosition).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PayViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(ResourceUtil.getResId(context, "layout", "ld_ldbit_item_layout"), null);
			holder = new PayViewHolder(this);
			holder.ldbitText = (TextView) ResourceUtil.findView(context, "ldbit_tx", convertView);
			holder.moneyText = (TextView) ResourceUtil.findView(context, "money_tx", convertView);
			holder.otherAmountText = (TextView) ResourceUtil.findView(context, "other_amount_tx", convertView);
			holder.itemLayout = ResourceUtil.findView(context, "item_layout", convertView);
			convertView.setTag(holder);
		} else {
			holder = (PayViewHolder) convertView.getTag();
		}
		// Both backgrounds are set explicitly, so a recycled row drops the look of its previous
		// selection.
		if (selectedPosition == position) {
			holder.itemLayout.setBackgroundResource(ResourceUtil.getResId(context, "drawable", "ld_ldbit_item_checked_bg"));
		} else {
			holder.itemLayout.setBackgroundResource(ResourceUtil.getResId(context, "drawable", "ld_ldbit_item_check_bg"));
		}
		PayConfBean.DataBean.PayChannelProductVosBean item = items.get(position);
		// Coin and price are written for every row, including the marker entry, whose fields hold
		// defaults. The check below hides them for that entry.
		holder.ldbitText.setText("" + item.coin);
		holder.moneyText.setText(currencySymbol + " " + CommonUtil.formatPrice(item.price));
		// The marker row is recognized by a countryCode equal to otherAmountText, the same test
		// setItems uses.
		if (item.countryCode.equals(otherAmountText)) {
			holder.ldbitText.setVisibility(View.GONE);
			holder.moneyText.setVisibility(View.GONE);
			holder.otherAmountText.setVisibility(View.VISIBLE);
		} else {
			holder.ldbitText.setVisibility(View.VISIBLE);
			holder.moneyText.setVisibility(View.VISIBLE);
			holder.otherAmountText.setVisibility(View.GONE);
		}
		// A new listener is attached on each bind and captures the current position and holder,
		// because recycled views move between positions.
		holder.itemLayout.setOnClickListener(new PayItemClickListener(this, position, holder));
		return convertView;
	}

	public List<PayConfBean.DataBean.PayChannelProductVosBean> getItems() {
		return items;
	}

}
