package com.ld.sdk.account.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row views for PayModeAdapter, stored as the row's tag.
 */
class PayModeViewHolder {
    View rootLayout;
    ImageView icon;
    TextView name;
}
