package com.ld.sdk.report;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK statistics: timed steps (begin/end by id), page views, events and purchases. Everything is
 * written to the log; there is no stats server.
 */
public class SdkStatusReporter {
    private static final String TAG = "LdStats";
    private static SdkStatusReporter instance;

    private final Map<Integer, String> openSteps = new HashMap<>();
    private final Map<Integer, Long> stepStarts = new HashMap<>();
    private int nextId = 1;
    private String appId;

    public static synchronized SdkStatusReporter getInstance() {
        if (instance == null) {
            instance = new SdkStatusReporter();
        }
        return instance;
    }

    public void setAppId(Context context, String appId, boolean enabled) {
        this.appId = appId;
        Log.i(TAG, "appId " + appId + " enabled=" + enabled);
    }

    /**
     * Starts a timed step (e.g. "sdk_start", "初始化") and returns its id for endTrace.
     */
    public synchronized int beginTrace(String key, String name) {
        int id = nextId++;
        openSteps.put(id, key + "/" + name);
        stepStarts.put(id, SystemClock.elapsedRealtime());
        Log.i(TAG, "begin " + key + " " + name + " id=" + id);
        return id;
    }

    /**
     * Ends the step; a null error means it succeeded. Unknown ids are logged as such.
     */
    public synchronized void endTrace(Context context, int id, String error) {
        String step = openSteps.remove(id);
        Long start = stepStarts.remove(id);
        long ms = start == null ? -1 : SystemClock.elapsedRealtime() - start;
        Log.i(TAG, "end " + (step == null ? "unknown" : step) + " id=" + id + " " + ms + "ms "
                + (error == null ? "success" : "fail: " + error) + " appId=" + appId);
    }

    public int beginEvent(String key, String name) {
        return beginTrace(key, name);
    }

    public void endEvent(Context context, int id, String error) {
        endTrace(context, id, error);
    }

    public int beginStatus(String key, String name) {
        return beginTrace(key, name);
    }

    public void endStatus(Context context, int id, String error) {
        endTrace(context, id, error);
    }

    public void reportPageView(String page) {
        Log.i(TAG, "page " + page);
    }

    public void reportPage(String page) {
        reportPageView(page);
    }

    public void reportEvent(Context context, int pageId, String name) {
        Log.i(TAG, "event " + name + " page=" + pageId);
    }

    public void reportEvent(Context context, String name) {
        Log.i(TAG, "event " + name);
    }

    public void reportPurchase(String tradeName, String productId, String price, String paidCoins) {
        Log.i(TAG, "purchase " + tradeName + " product=" + productId + " price=" + price
                + " paid=" + paidCoins);
    }

    public void reportPay(String price, String countryCode, String payChannelType, String currency,
                          String price2, String discountPrice) {
        Log.i(TAG, "pay price=" + price + " country=" + countryCode + " channel=" + payChannelType
                + " currency=" + currency + " price2=" + price2 + " discount=" + discountPrice);
    }
}
