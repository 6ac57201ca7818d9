/*
 * Login outcome: success with uid, cp token and server time, or failure.
 */
package com.ld.sdk.account.listener;

public interface LoginCallback {
    void success(String uid, String cpToken, String serverTime);

    void fail(String msg);
}
