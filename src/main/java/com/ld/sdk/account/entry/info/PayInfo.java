package com.ld.sdk.account.entry.info;

/**
 * An LD-coin recharge order for the pay page. LdAccountMgr.createOrder fills cpOrderId, uid and
 * token.
 */
public class PayInfo {
    public int payChannelConfId;
    public String payCurrency;
    public String productName;
    public int productId;
    public String regionCode;
    public String cpOrderId;
    public String uid;
    public String token;
}
