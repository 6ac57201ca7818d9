package com.ld.sdk.account.listener;

public interface RequestListener {
    /**
     * @param code 1000 for success, 1001 for failure
     */
    void callback(int code, String msg);
}
