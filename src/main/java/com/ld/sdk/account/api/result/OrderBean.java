/*
 * Holds a paged order-list response: status fields, page counters and a list of order records.
 * Callers check isSuccess before reading data. Each DataBean is a flat record of one order's ids,
 * amounts, status strings and timestamps.
 */
package com.ld.sdk.account.api.result;

import java.util.List;

public class OrderBean {

    public String msg;
    public int code;
    public int total;
    public int pages;
    public int size;
    public int current;
    public int time;
    public List<DataBean> data;

    /**
     * True only when code is 200 and data is non-null, so a 200 response with a null list still
     * counts as failure and data can be iterated afterwards without a null check.
     */
    public boolean isSuccess() {
        return code == 200 && data != null;
    }

    public static class DataBean {

        public String cpOrderId;
        public int amount;
        public int appId;
        public String attach;
        public String clientIp;
        public String cpUid;
        public long createDate;
        public String orderStatus;
        public String payCurrency;
        public String productId;
        public String productName;
        public String regionCode;
        public int id;
        public String couponId;
        public String otherOrderId;
        public int notifyAmount;
        public String uid;
        public String updateTime;
        public String notifyStatus;
        public String createTime;
        public String otherTime;
        public String payChannelType;
        public int payChannelConfId;
        public String payChannelConfName;

    }
}
