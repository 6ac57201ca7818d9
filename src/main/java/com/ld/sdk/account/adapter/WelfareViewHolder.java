/*
 * Caches the five text views of one welfare row for WelfareAdapter.
 */
package com.ld.sdk.account.adapter;

import android.widget.TextView;

class WelfareViewHolder {
    TextView titleText;
    TextView descriptionText;
    TextView rewardText;
    TextView periodText;
    TextView stateText;
}
