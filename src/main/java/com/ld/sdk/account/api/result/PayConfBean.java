/*
 * Holds a payment-configuration response as three nested levels: per-country entries, each listing
 * products, each listing the pay channels offered for that product. Success is judged by
 * isSuccess, after which data is non-null. The nested lists themselves are never checked and may
 * be null.
 */
package com.ld.sdk.account.api.result;

import java.util.List;

public class PayConfBean {

    public String msg;
    public int code;
    public int time;
    public List<DataBean> data;

    /**
     * Same rule as the order response: code must be 200 and data must be non-null.
     */
    public boolean isSuccess() {
        return code == 200 && data != null;
    }

    public static class DataBean {

        public String countryCode;
        public String currency;
        public String currencyLogo;
        public String countryName;
        /**
         * Boxed Long, unlike the primitive prices below, so a missing value stays null and
         * unboxing it throws NullPointerException.
         */
        public Long proportionAmount;
        public Long proportionCoin;
        public List<PayChannelProductVosBean> payChannelProductVos;

        public static class PayChannelProductVosBean {

            public String countryCode;
            public String currency;
            public int payChannelId;
            public int id;
            public long price;
            public int coin;
            public List<PayChannelConfigVosBean> payChannelConfigVos;

            public static class PayChannelConfigVosBean {

                public int maxPrice;
                public String countryCode;
                public int minPrice;
                public String payChannelCode;
                public String myCurrency;
                public int id;
                public float discount;
                public long price;
                public long discountPrice;
                public Object payChannelProductVos;
                public String payChannelName;
                public String payChannelIcon;
                public String payChannelType;
            }
        }
    }
}
