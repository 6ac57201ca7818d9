/*
 * Forwards each click to RechargeDialog.submitOrder.
 */
package com.ld.sdk.account.ui.dialog;

import android.view.View;

/**
 * 充值对话框点击监听
 */
class RechargeDialogClickListener implements View.OnClickListener {
    final RechargeDialog dialog;

    RechargeDialogClickListener(RechargeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.submitOrder();
    }
}
