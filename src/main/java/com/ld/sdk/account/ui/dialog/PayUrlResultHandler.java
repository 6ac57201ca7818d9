/*
 * Handles the pay URL request. On success it records the order id, shows the pay page and starts
 * order polling after 3000 ms. On failure it only toasts the message.
 */
package com.ld.sdk.account.ui.dialog;

import android.os.Handler;
import android.os.Looper;

import com.ld.sdk.account.entry.info.PayUrlBean;
import com.ld.sdk.account.listener.PayUrlCallback;
import com.ld.sdk.common.util.LdToastUitl;

/**
 * 获取支付URL的回调处理
 */
class PayUrlResultHandler implements PayUrlCallback {
    final RechargeDialog dialog;

    PayUrlResultHandler(RechargeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void success(PayUrlBean payUrlBean) {
        // The order id is stored in countryName, which OrderQueryTask passes to queryOrder.
        dialog.countryName = payUrlBean.orderId;
        // Cleared so that polling runs even after an earlier order finished.
        dialog.callbackReceived = false;
        dialog.showWebPage(payUrlBean.payUrl);
        // The handler is created once on the main looper and then reused.
        if (dialog.handler == null) {
            dialog.handler = new Handler(Looper.getMainLooper());
        }
        dialog.handler.postDelayed(new OrderQueryTask(this), 3000L);
    }

    @Override
    public void fail(String msg) {
        LdToastUitl.ToastMessage(dialog.getContext(), msg);
    }
}
