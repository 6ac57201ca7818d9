/*
 * Opens PayDialog's coupon list panel with its slide-in animation; setupCoupons installs it on the
 * coupon row only when coupons exist.
 */
package com.ld.sdk.account.ui.dialog;

import android.view.View;

class CouponOpenClickListener implements View.OnClickListener {
    final PayDialog dialog;
    CouponOpenClickListener(PayDialog payDialog) {
        this.dialog = payDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.toggleCouponPanel(true);
    }
}
