/*
 * Caches the coin, price and other-amount labels and the clickable container of one
 * PayChannelAdapter row.
 */
package com.ld.sdk.account.adapter;

import android.view.View;
import android.widget.TextView;

class PayViewHolder {

	TextView ldbitText;
	TextView moneyText;
	TextView otherAmountText;
	View itemLayout;
	final PayChannelAdapter adapter;

	PayViewHolder(PayChannelAdapter adapter) {
		this.adapter = adapter;
	}

}
