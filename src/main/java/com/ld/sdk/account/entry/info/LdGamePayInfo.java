/*
 * Carries the order details a game passes in for a payment; checkError reports whether any
 * required field is missing.
 */
package com.ld.sdk.account.entry.info;

import android.text.TextUtils;

public class LdGamePayInfo {
    /**
     * 游戏支付订单号
     */
    public String cpOrderId;
    /**
     * 游戏角色Id
     */
    public String cpUserId;
    /**
     * 商品名称
     */
    public String tradeName;
    /**
     * 货币类型
     */
    public String currencyType;
    /**
     * 商品价格
     */
    public String commodityPrice;
    /**
     * 商品id
     */
    public String productId;
    /**
     * 商品图标url
     */
    public String commodityUrl;

    /**
     * True when any of the five checked fields is null or empty; productId and commodityUrl are
     * not checked.
     */
    public boolean checkError() {
        return TextUtils.isEmpty(cpOrderId)
                || TextUtils.isEmpty(cpUserId)
                || TextUtils.isEmpty(tradeName)
                || TextUtils.isEmpty(currencyType)
                || TextUtils.isEmpty(commodityPrice);
    }
}
