/*
 * The answer ApiClient.getUserWallet parses. isSuccess requires code 200 and non-null data, which
 * is where the balance lives.
 */
package com.ld.sdk.account.api.result;

public class UserWalletResponseBean {
    public int code;
    public DataBean data;

    public boolean isSuccess() {
        return code == 200 && data != null;
    }

    public static class DataBean {
        /**
         * LD-coin balance.
         */
        public int amount;
    }
}
