package com.ld.sdk.account.api.result;

/**
 * Answer of paying an order with LD coins; data is true when it was paid.
 */
public class CoinPayResponseBean {
    public int code;
    public boolean data;
    public long time;
    /**
     * Not sent by the server: LdAccountMgr stamps the current uid.
     */
    public String uid;
}
