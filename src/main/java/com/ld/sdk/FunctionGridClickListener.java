/*
 * Handles taps on the function grid by marking the tapped cell selected, then pushing the page for
 * that cell's type onto the window's view stack.
 */
package com.ld.sdk;

import android.view.View;
import android.widget.AdapterView;

import com.ld.sdk.account.adapter.FunctionType;

class FunctionGridClickListener implements AdapterView.OnItemClickListener {

    final UserCenterPopupWindow window;

    FunctionGridClickListener(UserCenterPopupWindow window) {
        this.window = window;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        window.mFunctionGridAdapter.setSelectedPosition(position);
        FunctionType functiontype = window.mFunctionGridAdapter.getType(position);
        switch (functiontype) {
            case TYPE_COUPON:
                // For coupons, the manager's markLoggedOut and the hot-status refresh both run
                // before the coupon view is pushed.
                UserAccountMgr.getInstance().markLoggedOut();
                window.showCouponHotStatus();
                window.pushView2Stack(window.getCouponsAccountView());
                break;

            case TYPE_USER_INFO:
                window.pushView2Stack(window.getAccountManagerView());
                break;

            case TYPE_WELFARE:
                window.pushView2Stack(window.getWelfarePageView());
                break;

            // Other types keep the new selection but open no view.
            default:
                break;
        }
    }
}
