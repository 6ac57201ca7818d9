/*
 * Caches one record row's icon, text views and root view so an adapter can rebind recycled rows
 * without looking them up again.
 */
package com.ld.sdk.account.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class RecordViewHolder {
    ImageView icon;
    TextView titleText;
    TextView descriptionText;
    TextView rewardText;
    TextView statusText;
    View rootView;
}
