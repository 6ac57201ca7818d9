/*
 * Receives the created order's PayUrlBean, or a failure message.
 */
package com.ld.sdk.account.listener;

import com.ld.sdk.account.entry.info.PayUrlBean;

public interface PayUrlCallback {
    void success(PayUrlBean payUrlBean);

    void fail(String msg);
}
