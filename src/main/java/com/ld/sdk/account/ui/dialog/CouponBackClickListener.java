/*
 * Closes the coupon list panel of PayDialog with its slide-out animation when the back control is
 * tapped.
 */
package com.ld.sdk.account.ui.dialog;

import android.view.View;

class CouponBackClickListener implements View.OnClickListener {
    final PayDialog dialog;
    CouponBackClickListener(PayDialog payDialog) {
        this.dialog = payDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.toggleCouponPanel(false);
    }
}
