/*
 * Each resetView chains two requests: it fetches the wallet balance first and the status-1 coupon
 * list inside that callback. It then replaces the adapter, so every row is built with the balance
 * already known. The empty view registered in the constructor shows whenever the adapter has no
 * rows.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.ld.sdk.account.LdAccountMgr;
import com.ld.sdk.account.adapter.CouponAdapter;
import com.ld.sdk.account.api.result.CouponBean;
import com.ld.sdk.account.listener.CouponListCallback;
import com.ld.sdk.account.listener.RequestCallback;
import com.ld.sdk.common.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Coupons page of the user centre: the user's coupons (status 1), reloaded each time the page is
 * shown. Rows show amounts against the LD-coin balance.
 */
public class CouponsAccountView extends BaseAccountView {

    private final ListView couponList;

    public CouponsAccountView(Activity activity) {
        super(activity);
        View view = LayoutInflater.from(activity).inflate(ResourceUtil.getResourceId(activity, "layout", "ld_coupons_account_layout"), this);
        couponList = (ListView) ResourceUtil.findView(activity, "coupon_list", view);
        couponList.setEmptyView(ResourceUtil.findView(activity, "coupon_empty_tv", view));
    }

    @Override
    public String getTitle() {
        return "ld_coupon_text";
    }

    @Override
    public void resetView() {
        LdAccountMgr.getInstance().getUserWallet(false, new RequestCallback<Integer>() {
            @Override
            public void callback(final Integer coin) {
                // Nested inside the wallet callback so that coin is available when the adapter is
                // built; coin is final so this inner class can capture it.
                LdAccountMgr.getInstance().getCouponList(1, new CouponListCallback() {
                    @Override
                    public void callback(List<CouponBean> coupons) {
                        // A failed coupon request (null) becomes an empty list, so the old rows
                        // are replaced and the empty view shows.
                        couponList.setAdapter(new CouponAdapter(getContext(), coupons == null ? new ArrayList<CouponBean>() : coupons, coin));
                    }
                });
            }
        });
    }
}
