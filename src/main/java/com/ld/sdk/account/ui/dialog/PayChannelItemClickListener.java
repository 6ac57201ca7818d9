/*
 * Marks the tapped pay channel row as selected. submitOrder later reads that choice through
 * getSelectedItem, and updateChannels resets it to row 0.
 */
package com.ld.sdk.account.ui.dialog;

import android.view.View;
import android.widget.AdapterView;

class PayChannelItemClickListener implements AdapterView.OnItemClickListener {
    final RechargeDialog dialog;

    PayChannelItemClickListener(RechargeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.payChannelAdapter.setSelectedPosition(position);
    }

}
