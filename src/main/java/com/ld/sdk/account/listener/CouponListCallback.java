package com.ld.sdk.account.listener;

import com.ld.sdk.account.api.result.CouponBean;

import java.util.List;

public interface CouponListCallback {
    /**
     * @param coupons null on failure
     */
    void callback(List<CouponBean> coupons);
}
