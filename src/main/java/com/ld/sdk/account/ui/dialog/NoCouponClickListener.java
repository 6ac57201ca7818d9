/*
 * Shows a no-coupon hint when the coupon row is tapped and the order has no coupons; setupCoupons
 * installs it in that case.
 */
package com.ld.sdk.account.ui.dialog;

import android.view.View;

import com.ld.sdk.common.util.LdToastUitl;
import com.ld.sdk.common.util.ResourceUtil;

class NoCouponClickListener implements View.OnClickListener {
    final PayDialog dialog;

    NoCouponClickListener(PayDialog payDialog) {
        this.dialog = payDialog;
    }

    @Override
    public void onClick(View view) {
        LdToastUitl.ToastMessage(dialog.getContext(), ResourceUtil.getString(dialog.getContext(), "ld_no_coupon_hint_text"));
    }
}
