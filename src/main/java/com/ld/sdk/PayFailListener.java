/*
 * Hands an error text to the game: when the pay-error dialog reports failure, PayCallback.payFail
 * receives the same text the dialog showed.
 */
package com.ld.sdk;

import com.ld.sdk.account.api.PayCallback;
import com.ld.sdk.account.ui.dialog.PayFailCallback;

class PayFailListener implements PayFailCallback {
    final PayCallback payCallback;
    final String message;

    PayFailListener(PayCallback payCallback, String message) {
        this.payCallback = payCallback;
        this.message = message;
    }

    @Override
    public void onPayFail() {
        this.payCallback.payFail(this.message);
    }
}
