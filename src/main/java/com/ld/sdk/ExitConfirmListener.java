/*
 * Completes the caller's ExitCallBack with true when the exit dialog is confirmed; SdkApiImpl
 * pairs it with ExitCancelListener, which reports false.
 */
package com.ld.sdk;

import com.ld.sdk.account.api.ExitCallBack;
import com.ld.sdk.account.ui.dialog.ExitConfirmCallback;

class ExitConfirmListener implements ExitConfirmCallback {
    final SdkApiImpl sdkApi;
    final ExitCallBack exitCallback;

    ExitConfirmListener(SdkApiImpl sdkApi, ExitCallBack exitCallback) {
        this.sdkApi = sdkApi;
        this.exitCallback = exitCallback;
    }

    @Override
    public void onConfirm() {
        this.exitCallback.onFinish(true);
    }
}
