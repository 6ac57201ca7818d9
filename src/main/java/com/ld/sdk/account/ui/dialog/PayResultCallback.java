/*
 * Records that the payment page returned a result, counting only 0 as paid; a result of 1, for
 * example, leaves paySuccess false.
 */
package com.ld.sdk.account.ui.dialog;

class PayResultCallback implements IntCallback {
    final RechargeDialog dialog;

    PayResultCallback(RechargeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void callback(int result) {
        dialog.callbackReceived = true;
        dialog.paySuccess = result == 0;
    }
}
