/*
 * Order id and pay-page address returned as the data of ApiClient.createOrder.
 */
package com.ld.sdk.account.entry.info;

public class PayUrlBean {
    public String orderId;
    public String payUrl;
}
