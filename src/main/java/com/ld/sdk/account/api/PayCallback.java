/*
 * Reports a payment outcome: success with uid, order id and time, a failure, or a cancel.
 */
package com.ld.sdk.account.api;

public interface PayCallback {
    void paySuccess(String uid, String orderId, String time);

    void payFail(String msg);

    void payCancel();
}
