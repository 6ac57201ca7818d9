/*
 * Caches the views of one FunctionAdapter row, so recycled rows skip repeated lookups by resource
 * name.
 */
package com.ld.sdk.account.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class FunctionViewHolder {

	TextView titleView;
	ImageView iconView;
	LinearLayout layoutView;
	View indicatorView;
	View hotView;


}
