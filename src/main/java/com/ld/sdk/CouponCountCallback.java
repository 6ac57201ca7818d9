/*
 * Takes a fetched coupon list and sets the manager's loggedIn flag to whether CommonUtil reports a
 * new-coupon count above zero under the "couponSet" key.
 */
package com.ld.sdk;

import com.ld.sdk.account.LdAccountMgr;
import com.ld.sdk.account.api.result.CouponBean;
import com.ld.sdk.account.listener.CouponListCallback;
import com.ld.sdk.common.util.CommonUtil;

import java.util.List;

class CouponCountCallback implements CouponListCallback {
    final UserAccountMgr accountMgr;

    CouponCountCallback(UserAccountMgr accountMgr) {
        this.accountMgr = accountMgr;
    }

    @Override
    public void callback(List<CouponBean> couponBeans) {
        // A null or empty list leaves the flag as it was instead of clearing it.
        if (couponBeans != null && !couponBeans.isEmpty()) {
            int count = CommonUtil.getNewCouponCount(LdAccountMgr.getInstance().getContext(), couponBeans, "couponSet");
            accountMgr.loggedIn = count > 0;
        }
    }
}
