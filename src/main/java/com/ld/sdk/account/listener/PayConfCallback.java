package com.ld.sdk.account.listener;

import com.ld.sdk.account.api.result.PayConfBean;

import java.util.List;

public interface PayConfCallback {
    /**
     * @param list null on failure
     */
    void callback(List<PayConfBean.DataBean> list);
}
