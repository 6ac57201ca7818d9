/*
 * A lazily created singleton hands out step ids from one counter, and its begin/end, page and
 * event variants are aliases that funnel into a few log calls under the tag LdStats.
 */
package com.ld.sdk.report;

import android.content.Context;
import android.util.Log;

/**
 * SDK statistics: steps (begin/end by id), page views, events and purchases. Everything is
 * written to the log; there is no stats server.
 */
public class SdkStatusReporter {
    private static final String TAG = "LdStats";
    private static SdkStatusReporter instance;

    /**
     * Ids start at 1 and grow by one with each beginTrace on this instance; they are only echoed
     * in log lines, and endTrace does not check that an id was begun.
     */
    private int nextId = 1;

    public static synchronized SdkStatusReporter getInstance() {
        if (instance == null) {
            instance = new SdkStatusReporter();
        }
        return instance;
    }

    /**
     * Only logs the arguments; the context is unused and nothing is stored.
     */
    public void setAppId(Context context, String appId, boolean enabled) {
        Log.i(TAG, "appId " + appId + " enabled=" + enabled);
    }

    /**
     * Starts a step (e.g. "sdk_start", "初始化") and returns its id for endTrace.
     */
    public synchronized int beginTrace(String key, String name) {
        // Post-increment under the method's lock gives concurrent callers distinct ids: the first
        // call returns 1, the second 2.
        int id = nextId++;
        Log.i(TAG, "begin " + key + " " + name + " id=" + id);
        return id;
    }

    /**
     * Ends the step; a null error means it succeeded.
     */
    public void endTrace(Context context, int id, String error) {
        Log.i(TAG, "end id=" + id + " " + (error == null ? "success" : "fail: " + error));
    }

    /**
     * Events and statuses share beginTrace's id sequence, so their ids interleave with trace ids.
     */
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

    /**
     * pageId is only written after the name; the context is unused.
     */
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

    /**
     * Every value is logged as given, in argument order, with no formatting or checks.
     */
    public void reportPay(String price, String countryCode, String payChannelType, String currency,
                          String price2, String discountPrice) {
        Log.i(TAG, "pay price=" + price + " country=" + countryCode + " channel=" + payChannelType
                + " currency=" + currency + " price2=" + price2 + " discount=" + discountPrice);
    }
}
