/*
 * Polls the order status every 1500 ms on the dialog's handler until a result flag is set.
 */
package com.ld.sdk.account.ui.dialog;

import com.ld.sdk.account.LdAccountMgr;

/**
 * 周期性检查订单状态的任务
 */
class OrderQueryTask implements Runnable {
    final PayUrlResultHandler payCallback;

    OrderQueryTask(PayUrlResultHandler payCallback) {
        this.payCallback = payCallback;
    }

    @Override
    public void run() {
        // When paySuccess is true, the entry callback gets true with an empty message and the
        // dialog closes. Otherwise nothing runs, and polling stops.
        if (payCallback.dialog.callbackReceived) {
            if (payCallback.dialog.paySuccess) {
                payCallback.dialog.entryCallback.callback(payCallback.dialog.paySuccess, "");
                payCallback.dialog.dismiss();
            }
        } else {
            LdAccountMgr.getInstance().queryOrder(payCallback.dialog.countryName, payCallback.dialog.orderStatusCallback);
            // Rescheduled right after the query call, so polls continue without waiting for
            // earlier answers.
            payCallback.dialog.handler.postDelayed(this, 1500L);
        }
    }
}
