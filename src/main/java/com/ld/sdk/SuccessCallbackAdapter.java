/*
 * Adapts a RequestListener result to an EntryCallback, reporting success only for code 1000 and
 * passing the message through unchanged.
 */
package com.ld.sdk;

import com.ld.sdk.account.api.EntryCallback;
import com.ld.sdk.account.listener.RequestListener;

class SuccessCallbackAdapter implements RequestListener {

    final SdkApiImpl sdkApi;
    final EntryCallback entryCallback;

    SuccessCallbackAdapter(SdkApiImpl sdkApi, EntryCallback entryCallback) {
        this.sdkApi = sdkApi;
        this.entryCallback = entryCallback;
    }

    @Override
    public void callback(int code, String msg) {
        // Without an EntryCallback the result is simply dropped.
        if (entryCallback != null)
            entryCallback.callback(code == 1000, msg);
    }
}
