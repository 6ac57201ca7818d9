package com.ld.sdk.account.ui.dialog;

import com.ld.sdk.account.adapter.CouponAdapter;
import com.ld.sdk.account.api.result.CouponBean;

import java.util.List;

class CouponAutoSelectTask implements Runnable {
    final PayDialog dialog;
    final List coupons;
    final CouponAdapter adapter;

    CouponAutoSelectTask(PayDialog dialog, List coupons, CouponAdapter adapter) {
        this.dialog = dialog;
        this.coupons = coupons;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // Selects the usable coupon (useStatus 1) with the smallest deductionCoin, meaning the
        // lowest amount to pay; on ties the first one wins. A pos of -1 means none has been chosen
        // yet (a coupon may leave 0 to pay).
        int pos = -1;
        if (!coupons.isEmpty()) {
            int minDeduct = 0;
            for (int i = 0; i < coupons.size(); i++) {
                CouponBean cb = (CouponBean) coupons.get(i);
                if (cb.deductionCoin < minDeduct || pos == -1) {
                    //只选可用的优惠券
                    if (cb.useStatus == 1){
                        minDeduct = cb.deductionCoin;
                        pos = i;
                    }
                }
            }
        }
        // With no usable coupon, nothing is preselected and the full price stays.
        if (pos == -1) {
            return;
        }
        CouponBean bean = (CouponBean) coupons.get(pos);
        dialog.selectedCouponId = bean.id;
        adapter.setSelectedPosition(pos);
        dialog.couponDescView.setText(bean.couponDesc);
        dialog.applyCoupon(bean);
    }
}
