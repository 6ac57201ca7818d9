/*
 * Handles the server's answer to order creation for PayDialog. On success it stores the order and
 * coin amounts, hides the spinner and fills in coupons, amount to pay and rate; on failure it
 * closes the dialog and reports the failure.
 */
package com.ld.sdk.account.ui.dialog;

import android.view.View;

import com.ld.sdk.account.LdAccountMgr;
import com.ld.sdk.account.api.result.CoinPayCreateOrderIdBean;
import com.ld.sdk.account.listener.RequestCallback;
import com.ld.sdk.common.util.ResourceUtil;

class CreateOrderCallback implements RequestCallback {
    final PayDialog dialog;

    CreateOrderCallback(PayDialog payDialog) {
        this.dialog = payDialog;
    }

    @Override
    public void callback(Object response) {
        handleCreateResult((CoinPayCreateOrderIdBean) response);
    }

    public void handleCreateResult(CoinPayCreateOrderIdBean bean) {
        if (bean != null && bean.isSuccess()) {
            CoinPayCreateOrderIdBean.DataBean dataBean = bean.data;
            dialog.order = dataBean;
            // coinBalance must be set before setupCoupons and applyCoupon, because the coupon
            // adapter and the amount to pay are both built from it.
            dialog.coinBalance = dataBean.coin;
            dialog.totalCoin = dataBean.totalCoin;
            dialog.myCoinsView.setText(ResourceUtil.getString(dialog.getContext(), "ld_balance_text") + "：" + dialog.totalCoin);
            dialog.orderId = dataBean.orderId;
            dialog.loadingLayout.setVisibility(View.GONE);
            dialog.loadingAnimation.stop();
            // Cleared so that a LayoutSizeTask running later does not show the spinner again.
            dialog.loadPending = false;
            dialog.setupCoupons(dataBean.couponConfigs);
            dialog.applyCoupon(null);
            dialog.updateCoinRate();
        } else {
            dialog.dismiss();
            // As in CoinPayCallback, a null response falls back to code -1123.
            dialog.payCallback.payFail(LdAccountMgr.getInstance().byCodeGetDesc(bean != null ? bean.code : -1123));
        }
    }
}
