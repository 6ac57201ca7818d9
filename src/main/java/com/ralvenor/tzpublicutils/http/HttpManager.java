/*
 * Sends a tt report for the current channel: getTt gathers device details and the given af_cd
 * value into a map and hands it, on a new thread, to the blocking HttpRequest.sendPost for
 * HttpApi.TT_URL, which adds the shared identity fields before posting. The server reply is not
 * used; only the map and any failure are logged. The manager itself is a lazily created singleton
 * guarded by the lock object.
 */
package com.ralvenor.tzpublicutils.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ralvenor.tzpublicutils.GlobalUtils;
import com.ralvenor.tzpublicutils.utils.OtherUtils;

import java.util.HashMap;

public class HttpManager {

    private static String      TAG     = "ralvenorSdk";

    public static  HttpManager instance;
    public static  final byte[] lock = new byte[0];

    private String LOG_TT     = "http://sdk-test.example/v1/log/tt";

    private HttpManager() {
    }

    public static HttpManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    /**
     * tt上报
     * @param af_cd
     * @param context
     */
    public void getTt(final Context context, final String af_cd) {
        // Nothing is sent, and no thread is started, while the channel id is null or empty.
        if (!TextUtils.isEmpty(GlobalUtils.getInstance().getChannel_id())) {
            // The post blocks on network I/O, which Android does not allow on the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        HashMap<String, Object> info = new HashMap<>();
                        info.put("idfa", "");
                        info.put("android_id", OtherUtils.getAndroidId(context));
                        info.put("ua", System.getProperty("http.agent"));
                        info.put("os", 0);
                        info.put("game_id", GlobalUtils.getInstance().getAppId());
                        info.put("channel_id", GlobalUtils.getInstance().getChannel_id());
                        info.put("ip", "");
                        info.put("phone_model", OtherUtils.getDeviceBrand() + " " + OtherUtils.getSystemModel());
                        info.put("af_cd", af_cd);
                        HttpRequest.sendPost(context, HttpApi.TT_URL, info);
                        // sendPost has added its identity fields to info by now, so this log shows
                        // the full posted map.
                        Log.e(TAG, "tt上报：" + info.toString());
                    } catch (Exception e) {
                        Log.e(TAG, "tt上报失败：" + e.getMessage());
                    }
                }
            }).start();
        }

    }
}
