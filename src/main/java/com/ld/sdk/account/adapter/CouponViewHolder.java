/*
 * Caches one coupon row's views so CouponAdapter can rebind recycled rows.
 */
package com.ld.sdk.account.adapter;

import android.view.View;
import android.widget.TextView;

class CouponViewHolder {
    TextView nameText;
    TextView validToText;
    TextView discountText;
    TextView highestText;
    View rootLayout;
}
