/*
 * Handles taps in PayDialog's coupon list. An unusable coupon only gets a hint, a new coupon
 * becomes the selection, and tapping the selected one clears it. The choice is kept in the
 * dialog's selectedCouponId, the adapter's highlighted position and the amounts set by
 * applyCoupon, and afterwards the panel slides closed.
 */
package com.ld.sdk.account.ui.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.ld.sdk.account.adapter.CouponAdapter;
import com.ld.sdk.account.api.result.CouponBean;
import com.ld.sdk.common.util.LdToastUitl;
import com.ld.sdk.common.util.ResourceUtil;

import java.util.List;

class CouponItemClickListener implements AdapterView.OnItemClickListener {
    final PayDialog dialog;
    final List coupons;
    final CouponAdapter adapter;

    CouponItemClickListener(PayDialog dialog, List coupons, CouponAdapter adapter) {
        this.dialog = dialog;
        this.coupons = coupons;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int couponId = ((CouponBean) coupons.get(position)).id;
        // useStatus 0 marks a coupon whose condition is not met; couponType 2 gets its own message
        // and all others get the discount message, with the selection left unchanged.
        if (((CouponBean) coupons.get(position)).useStatus == 0) {
            String toast = ResourceUtil.getString(dialog.getContext(), "ld_condition_not_discount_reached_text");
            if (((CouponBean) coupons.get(position)).couponType == 2){
                toast = ResourceUtil.getString(dialog.getContext(), "ld_condition_not_reached_text");
            }
            LdToastUitl.ToastMessage(dialog.getContext(), toast);
            return;
        }
        if (dialog.selectedCouponId != couponId) {
            dialog.selectedCouponId = couponId;
            this.adapter.setSelectedPosition(position);
            dialog.applyCoupon((CouponBean) this.coupons.get(position));
        } else {
            dialog.selectedCouponId = 0;
            this.adapter.setSelectedPosition(-1);
            dialog.applyCoupon(null);
        }
        dialog.toggleCouponPanel(false);
    }
}
