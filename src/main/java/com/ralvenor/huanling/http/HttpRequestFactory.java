/*
 * Asks the server which channel and version state apply to this build, and picks the API host used
 * by all requests. getChannelId stores the host selector, then sends a GET with the game id, app
 * version and package name. On a status of 200 with data, it copies the channel id, args and auth
 * flag into Constants before calling the listener. Every other outcome reaches httpFail.
 */
package com.ralvenor.huanling.http;

import android.app.Activity;
import android.text.TextUtils;

import com.ralvenor.huanling.application.Constants;
import com.ralvenor.huanling.utils.SystemUtil;

import org.json.JSONObject;

/**
 * 请求地址及渠道信息查询
 */
public class HttpRequestFactory {

    public interface IHttpListener {
        void httpSuccess(String channelId, String cMsg, String appVer);
        void httpFail(int code, String msg);
    }

    /**
     * The class lock covers only setting test and enqueueing the request. The reply arrives later,
     * outside the lock.
     */
    public static synchronized void getChannelId(Activity activity,int test, final IHttpListener listener) {
        HttpRequestFactory.test = test;
        new HttpRequest(new HttpRequestCallback() {
            @Override
            public void onSuccess(boolean isSuccess, String resultMessage, JSONObject bodyObject) {
                super.onSuccess(isSuccess, resultMessage, bodyObject);

                // setResultRule(false) hands over the raw reply, so the status is read here. A
                // missing status reads as -1 and is passed to httpFail.
                int status = bodyObject.optInt("status", -1);

                String msg = bodyObject.optString("msg", "");
                JSONObject data = bodyObject.optJSONObject("data");
                if (status == 200 && data != null) {
                    String app_ver = data.optString("app_ver");
                    String c_m = data.optString("c_m");
                    String channel_id = data.optString("channel_id");
                    // An empty or "0" channel id leaves the existing Constants value in place, but
                    // the listener still receives the raw value.
                    if (!TextUtils.isEmpty(channel_id) && !channel_id.equals("0")) {
                        Constants.CHANNEL_ID = channel_id;
                    }
                    Constants.TERRACE = data.optString("args", "");
                    Constants.STATUS = data.optString("is_auth", "0");
                    listener.httpSuccess(channel_id, c_m, app_ver);
                } else {
                    listener.httpFail(status, msg);
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                super.onFailure(errorMessage);
                // Transport and parsing failures report code 0. super shows the error as a toast,
                // because errors are not silenced for this request.
                listener.httpFail(0, errorMessage);
            }
        }).get("/v1/api/android/ver_status?game_id=" + Constants.APP_ID + "&ver=" + SystemUtil.getAppVersion() + "&package=" + SystemUtil.getPackage(activity.getApplicationContext())).showLoading(false).setHaveResult(true).setResultRule(false).execute();
    }


    /**
     * 选择请求域名：1、-1、2，其他值为空
     */
    public static int test = 1;

    /**
     * Maps the selector to a base URL: 1, -1 and 2 each pick a host. Any other value yields an
     * empty string, so requests use the bare path.
     */
    public static String API() {
        if (test == 1) {
            return "https://api-one.example";

        } else if (test == -1) {
            return "http://api-two.example";

        } else if (test == 2) {
            return "https://api-three.example";
        }
        return "";
    }
}
