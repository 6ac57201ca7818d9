/*
 * Holds the server steps that IXLEREX builds on. agree loads the app id, channel id and platform
 * name from string resources; the platform name is kept in a static field and added as "sdk" to
 * every login and order request. loginToServer posts the platform login to the game server and
 * reports the server's user id and token. pay throttles calls and posts an order. It then passes
 * the order to the payPlatform hook, or a failure to the payFail hook; both hooks are left empty
 * for subclasses.
 */
package com.ixlerex.tzchannellibrary.main;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.ralvenor.tzpublicutils.FileUtil;
import com.ralvenor.tzpublicutils.GlobalUtils;
import com.ralvenor.tzpublicutils.bean.PayParm;
import com.ralvenor.tzpublicutils.http.HttpApi;
import com.ralvenor.tzpublicutils.http.HttpRequest;
import com.ralvenor.tzpublicutils.http.callback.CallBackUtil;
import com.ralvenor.tzpublicutils.service.ErrorService;
import com.ralvenor.tzpublicutils.utils.OtherUtils;
import com.ralvenor.tzpublicutils.utils.ToastUtils;
import com.ixlerex.tzchannellibrary.ixlerex.listener.ISDKListener;

import java.math.BigDecimal;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class IXLEREXBase {

    /**
     * Platform name read by agree. It is null until agree runs, and every instance shares it
     * because it is static.
     */
    private static String sdk;

    /**
     * Time of the last pay call in milliseconds, updated on accepted and dropped calls alike. It
     * starts at 0, so the first call always passes.
     */
    private long clickTime;

    public void agree(Activity activity, String channelId) {
        // Each resource id is looked up by name at run time, so each of these string resources
        // must exist in the app.
        GlobalUtils.getInstance().setAppId(activity.getResources().getString(FileUtil.getResIdFromFileName(activity,"string","tz_app_id")));
        GlobalUtils.getInstance().setChannel_id(activity.getResources().getString(FileUtil.getResIdFromFileName(activity,"string","tz_channel_id")));

        sdk = activity.getResources().getString(FileUtil.getResIdFromFileName(activity,"string","tz_sdk_platform"));
    }

    public void loginToServer(Context context, HashMap<String, Object> hashMap, ISDKListener listener) {

        // The platform name is added to the caller's own map, so the map passed in is changed.
        hashMap.put("sdk",sdk);
        HttpRequest.sendPost(context, HttpApi.loginURL, hashMap, new CallBackUtil() {
            @Override
            public void onFailure(int error_code, String errorString) {
                Log.e("tzongsdk","onFailure = " + errorString);
                listener.LoginFail(errorString,error_code);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject data = jsonObject.getJSONObject("data");
                    // The server's user id is stored globally before LoginSuccess, so that pay can
                    // later send it as user_id.
                    GlobalUtils.getInstance().setUser_id(data.optString("user_id"));
                    // The token given to the listener comes from the server reply, and the third
                    // argument is always empty.
                    listener.LoginSuccess(data.optString("user_id"), data.optString("token"), "");

                } catch (JSONException e) {
                    // A reply that lacks a "data" object fails the login like a bad reply, with code 0.
                    listener.LoginFail(ErrorService.getErrorMsg(context, e), 0);
                }
            }
        });
    }

    public void pay(Activity activity, String payJson) {
        // Calls within 500 ms of the previous call are dropped, and reported to payFail. The price
        // in payJson is in cents.
        if (isQuickClick()) {
            payFail(activity, "玩家快速点击了，或者CP调用接口太过频繁");
            return;
        }
        // PayParm holds the price in cents at first; setPrice below replaces it with the unit
        // value. That value is read from the map built from payJson, not from PayParm.
        PayParm parm = getPayParm(payJson);
        // Every payJson key goes to the order request as it is, with sdk and user_id added.
        HashMap<String, Object> parms = OtherUtils.JsonToHashMap(payJson);
        parms.put("sdk", sdk);
        parms.put("user_id", GlobalUtils.getInstance().getUser_id());
        parm.setPrice(changeF2Y(activity, (String) parms.get("price")));

        HttpRequest.sendPost(activity, HttpApi.orderURL, parms, new CallBackUtil() {
            @Override
            public void onFailure(int error_code, String errorString) {
                payFail(activity, errorString);
            }

            @Override
            public void onResponse(String response) {

                try {

                    Log.e("ld", "result === " + response);
                    JSONObject object = new JSONObject(response);
                    // A reply without data or data.pay_param throws here and ends in payFail;
                    // order_id and the other fields fall back to "" if missing.
                    JSONObject data = object.getJSONObject("data");
                    JSONObject pay_param = data.getJSONObject("pay_param");
                    String notify_url = pay_param.optString("notify_url");
                    String order_id = pay_param.optString("order_id");

                    String product_id = pay_param.optString("product_id");
                    // Only keys present in pay_param go into extras, so a subclass can tell a
                    // missing product_id from an empty one.
                    HashMap<String, String> payExtras = new HashMap<>();
                    if (pay_param.has("product_id")){
                        payExtras.put("product_id", product_id);
                    }
                    if (pay_param.has("notify_url")){
                        payExtras.put("notify_url", notify_url);
                    }

                    // The order id has to be set before payPlatform, which reads it from PayParm.
                    parm.setTzOrderID(order_id);
                    payPlatform(activity, parm,payExtras);

                } catch (JSONException e) {
                    payFail(activity, ErrorService.getErrorMsg(activity, e));
                }
            }
        });

    }

    /**
     * Missing keys give "" or 0. Malformed JSON prints a stack trace and returns whatever fields
     * were set before the failure, possibly none.
     */
    private PayParm getPayParm(String payJson) {
        PayParm parm = new PayParm();
        try {
            JSONObject jsonObject = new JSONObject(payJson);
            parm.setPrice(jsonObject.optString("price"));
            parm.setGoodsName(jsonObject.optString("goods_name"));
            parm.setGoodsID(jsonObject.optString("goods_id"));
            parm.setServerID(jsonObject.optString("server_id"));
            parm.setServerName(jsonObject.optString("server_name"));
            parm.setBuyNum(jsonObject.optInt("buy_num"));
            parm.setRoleID(jsonObject.optString("role_id"));
            parm.setRoleName(jsonObject.optString("role_name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return parm;
    }

    /**
     * Hook for a subclass to start the platform charge with the converted price, the order id and
     * the extras from the order reply; it does nothing here.
     */
    public void payPlatform(Activity activity, PayParm parm,HashMap<String,String> extras){

    }

    /**
     * Called instead of payPlatform when a pay call gets no order: dropped as too quick, or the
     * order request failed.
     */
    public void payFail(Activity activity, String msg) {

    }

    /**
     * 金额的正則表達式
     * 校驗以分为单位的string类型
     */
    public static final String CURRENCY_FEN_REGEX = "\\-?[0-9]+";

    /**
     * 将以分为单位的金额转换为以元为单位
     */
    public static String changeF2Y(Context context, String amount) {
        // A non-matching amount shows a toast and gives null, which the pay view refuses as a
        // missing price. A null amount throws at matches.
        if (!amount.matches(CURRENCY_FEN_REGEX)) {
            ToastUtils.showToast(context,"金額格式有誤");
            return null;
        }
        // For example "990" gives 990 / 100 = "9.9", "100" gives "1" and "-5" gives "-0.05". An
        // amount beyond the long range passes the regex, but Long.valueOf then throws
        // NumberFormatException.
        return BigDecimal.valueOf(Long.valueOf(amount)).divide(new BigDecimal(100)).toString();
    }

    /**
     * 解决用户快速点击，防止CP调用接口太过频繁
     */
    private boolean isQuickClick() {
        long time = System.currentTimeMillis();
        // The gap must be strictly more than 500 ms. With calls at t, t+300 and t+600, the first
        // passes and the other two are dropped, because the dropped call at t+300 also moves
        // clickTime to t+300.
        if ((time - clickTime) > 500) {
            clickTime = time;
            return false;
        } else {
            Log.w("tzongsdk", "玩家快速点击了，或者CP调用接口太过频繁");
            clickTime = time;
            return true;
        }
    }
}
