/*
 * Reports the exit dialog's cancel path: onClick finishes the caller's ExitCallBack with false,
 * the opposite of ExitConfirmListener's true.
 */
package com.ld.sdk;

import com.ld.sdk.account.api.ExitCallBack;
import com.ld.sdk.account.ui.dialog.ConfirmListener;

class ExitCancelListener implements ConfirmListener {
    final SdkApiImpl sdkApi;
    final ExitCallBack exitCallback;

    ExitCancelListener(SdkApiImpl sdkApi, ExitCallBack exitCallback) {
        this.sdkApi = sdkApi;
        this.exitCallback = exitCallback;
    }

    @Override
    public void onClick() {
        this.exitCallback.onFinish(false);
    }
}
