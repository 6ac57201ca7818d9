/*
 * Handles the charge button of PayDialog, choosing between paying now and topping up first.
 */
package com.ld.sdk.account.ui.dialog;

import android.view.View;

import com.ld.sdk.common.util.ResourceUtil;

class ChargeClickListener implements View.OnClickListener {
    final PayDialog dialog;

    ChargeClickListener(PayDialog payDialog) {
        this.dialog = payDialog;
    }

    @Override
    public void onClick(View view) {
        // The label set by applyCoupon decides the mode: the pay-now text shows the spinner and
        // notifies the order, while any other label opens a RechargeDialog for the shortfall, and
        // ChargeResultCallback resumes payment after a successful top-up.
        if (dialog.chargeButton.getText().toString().equals(ResourceUtil.getString(dialog.getContext(), "ld_immediate_pay_text"))) {
            dialog.loadingLayout.setVisibility(View.VISIBLE);
            dialog.loadingAnimation.start();
            dialog.notifyPayOrder();
        } else {
            new RechargeDialog(dialog.getContext(), dialog.order, dialog.shortfall,new ChargeResultCallback(this));
        }
    }

}
