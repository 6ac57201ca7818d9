/*
 * Handles a tap on one recharge package row. The link row opens the product page, and any other
 * row toggles the adapter's selection and then notifies the adapter's item click listener. It
 * writes the adapter's package-private fields directly instead of calling setSelectedPosition.
 */
package com.ld.sdk.account.adapter;

import android.view.View;

import com.ld.sdk.common.util.CommonUtil;

class PayItemClickListener implements View.OnClickListener {

	final PayChannelAdapter adapter;
	final int position;
	final PayViewHolder holder;

	PayItemClickListener(final PayChannelAdapter adapter, final int position, final PayViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// The last entry opens the product page when a product URL is configured
		if (position == adapter.items.size() - 1 && !CommonUtil.isEmpty(adapter.productUrl)) {
			// This test goes by position, not by the marker entry: the last row opens the link
			// whenever a URL is configured.
			CommonUtil.openLink(adapter.context, CommonUtil.LINK_TYPE_URL, adapter.productUrl);
			return;
		}
		// Tapping the selected row clears the selection. For example, with 2 selected, tapping 2
		// gives -1 and tapping 4 gives 4.
		if (adapter.selectedPosition == position) {
			adapter.selectedPosition = -1;
		} else {
			adapter.selectedPosition = position;
		}
		adapter.notifyDataSetChanged();
		if (adapter.itemClickListener != null) {
			// The parent AdapterView is passed as null, and the position doubles as the id,
			// matching getItemId.
			adapter.itemClickListener.onItemClick(null, holder.itemLayout, position, position);
		}
	}

}
