/*
 * Receives order query responses and ends polling once an order reaches a final status. Only
 * statuses containing SUCCESS or FAIL count. Any other status, a null bean or an unsuccessful
 * response leaves the flags untouched, so OrderQueryTask keeps polling.
 */
package com.ld.sdk.account.ui.dialog;

import com.ld.sdk.account.api.result.OrderStatusBean;
import com.ld.sdk.account.listener.RequestCallback;
import com.ld.sdk.common.util.LdToastUitl;
import com.ld.sdk.common.util.ResourceUtil;

/**
 * 订单查询回调
 */
class OrderStatusCallback implements RequestCallback {
    final RechargeDialog dialog;

    OrderStatusCallback(RechargeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void callback(Object response) {
        // The cast assumes the request layer passes an OrderStatusBean or null.
        handleOrderStatus((OrderStatusBean) response);
    }

    public void handleOrderStatus(OrderStatusBean orderStatusBean) {
        if (orderStatusBean != null && orderStatusBean.isSuccess() &&
                (orderStatusBean.data.orderStatus.contains("SUCCESS") || orderStatusBean.data.orderStatus.contains("FAIL"))) {
            // Both flags are set for either final status, so the next OrderQueryTask run reports
            // and dismisses instead of querying again.
            dialog.webDialog.dismiss();
            dialog.paySuccess = true;
            dialog.callbackReceived = true;
            // A FAIL status shows the server's message; otherwise the localized success text is
            // shown.
            if (orderStatusBean.data.orderStatus.contains("FAIL")) {
                LdToastUitl.ToastMessage(dialog.getContext(), orderStatusBean.msg);
            } else {
                LdToastUitl.ToastMessage(dialog.getContext(), ResourceUtil.getString(dialog.getContext(), "ld_recharge_success_text"));
            }
        }
    }
}
