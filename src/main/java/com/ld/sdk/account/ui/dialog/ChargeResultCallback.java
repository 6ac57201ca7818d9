/*
 * Resumes a PayDialog payment after the recharge dialog reports back, by showing the loading
 * overlay and notifying the order.
 */
package com.ld.sdk.account.ui.dialog;

import android.view.View;

import com.ld.sdk.account.api.EntryCallback;

class ChargeResultCallback implements EntryCallback {
    final ChargeClickListener chargeClickListener;

    ChargeResultCallback(ChargeClickListener chargeClickListener) {
        this.chargeClickListener = chargeClickListener;
    }

    @Override
    public void callback(boolean isSuccess, String msg) {
        // On failure nothing happens, which leaves the pay dialog as it was so the user can choose
        // again.
        if (isSuccess)
        {
            chargeClickListener.dialog.loadingLayout.setVisibility(View.VISIBLE);
            chargeClickListener.dialog.loadingAnimation.start();
            chargeClickListener.dialog.notifyPayOrder();
        }
    }
}
