/*
 * Callbacks grouped by flow: exit confirmed or cancelled, carrier pay, the pay outcome (an order
 * id, or a message and code), login and re-login (uid and token), and delivery of a bought item.
 */
package com.ixlerex.tzchannellibrary.ixlerex.listener;

/**
 * What the channel SDK (IXLEREX) reports to the game activity.
 */
public interface ISDKListener {

    void exit();

    void exitanCancel();

    void CallCarrierPay();

    void PayCancel();

    void PayFail(String msg, int code);

    void PaySuccess(String sdk_order_id);

    void LoginSuccess(String UID, String Token, String all_json);

    void LoginFail(String msg, int code);

    void ReLoginSuccess(String UID, String Token);

    void goodsLssue(String channelGoodsId, String uid, String tzCustomOrderCode);
}
