package com.ld.sdk.account.api.result;

public class OrderStatusBean {
    public int code;
    public String msg;
    public DataBean data;

    public boolean isSuccess() {
        return code == 200 && data != null;
    }

    public static class DataBean {
        /**
         * Contains "SUCCESS" or "FAIL" once the order is finished.
         */
        public String orderStatus;
    }
}
