/*
 * Caches one account row's avatar and text views along with the AccountListAdapter that owns the
 * row.
 */
package com.ld.sdk.account.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class UserViewHolder {
    ImageView avatar;
    TextView nameText;
    TextView detailText;

    final AccountListAdapter adapter;

    UserViewHolder(AccountListAdapter adapter) {
        this.adapter = adapter;
    }
}
