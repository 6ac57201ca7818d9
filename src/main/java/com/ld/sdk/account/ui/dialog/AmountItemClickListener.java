/*
 * Handles a tap on a coin amount in the recharge dialog's grid. It updates the dialog's shared
 * selection state, then rebuilds the pay channel list for the chosen product.
 */
package com.ld.sdk.account.ui.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.ld.sdk.account.api.result.PayConfBean;

import java.util.List;

class AmountItemClickListener implements AdapterView.OnItemClickListener {

    final RechargeDialog dialog;

    AmountItemClickListener(RechargeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<PayConfBean.DataBean.PayChannelProductVosBean> products = dialog.amountAdapter.getItems();
        dialog.selectedIndex = position;
        String coinStr = dialog.amountAdapter.getSelectedCoin();
        // An empty coin text falls back to selectDefaultAmount with minCoin, and that call
        // overwrites the tapped position.
        if (coinStr.equals("")) {
            // 选中的面额为空，执行默认选择
            dialog.coinAmount = dialog.minCoin;
            dialog.selectDefaultAmount(products);
        } else {
            // The coin text must be a decimal integer, or parseInt throws NumberFormatException.
            dialog.coinAmount = Integer.parseInt(coinStr);
            dialog.currentChargeTv.setText(dialog.amountAdapter.getSelectedCoin());
            dialog.productId = dialog.amountAdapter.getSelectedId();
        }

        // Uses selectedIndex rather than position, since the default branch may have changed it.
        dialog.amountAdapter.setSelectedPosition(dialog.selectedIndex);
        dialog.updateChannels(dialog.flattenChannelConfigs(products));
        dialog.resetSelection();
    }
}
