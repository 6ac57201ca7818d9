/*
 * Reports the init outcome: success, or an error with a message.
 */
package com.ld.sdk.account.api;

public interface InitCallBack {
    void onSuccess();

    void onError(String msg);
}
