/*
 * A lazily created singleton that forwards each call to the SdkStatusReporter singleton, so its
 * reports end up as that class's log lines.
 */
package com.ld.sdk.analytics;

import com.ld.sdk.account.LdAccountMgr;
import com.ld.sdk.report.SdkStatusReporter;

/**
 * The recharge centre's names for SdkStatusReporter's page, pick and pay reports.
 */
public class AnalyticsTracker {
    private static AnalyticsTracker instance;

    public static synchronized AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    public void trackEvent(String page) {
        SdkStatusReporter.getInstance().reportPage(page);
    }

    public void trackSelection(String coin) {
        // The event name is a fixed prefix plus the coin text, and the context comes from
        // LdAccountMgr rather than from the caller.
        SdkStatusReporter.getInstance().reportEvent(LdAccountMgr.getInstance().getContext(), "选择充值金额 " + coin);
    }

    public void trackOrder(String price, String countryCode, String payChannelType, String currency,
                           String price2, String discountPrice) {
        // All six arguments pass through unchanged and in the same order.
        SdkStatusReporter.getInstance().reportPay(price, countryCode, payChannelType, currency, price2, discountPrice);
    }
}
