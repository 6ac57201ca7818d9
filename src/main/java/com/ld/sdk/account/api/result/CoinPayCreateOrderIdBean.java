package com.ld.sdk.account.api.result;

import java.util.List;

/**
 * Answer of creating an LD-coin order: the price in coins, the balance, usable coupons and the
 * recharge regions.
 */
public class CoinPayCreateOrderIdBean {
    public int code;
    public DataBean data;

    public boolean isSuccess() {
        return code == 200 && data != null;
    }

    public static class DataBean {
        /**
         * Order price in coins.
         */
        public int coin;
        /**
         * The user's coin balance.
         */
        public int totalCoin;
        public int orderId;
        public List<CouponBean> couponConfigs;
        public String currencyLogo;
        /**
         * proportionAmount (in cents) buys proportionCoin coins.
         */
        public long proportionAmount;
        public long proportionCoin;
        public List<PayConfBean.DataBean> payConfigVos;
    }
}
