/*
 * Sizes PayDialog's loading overlay and coupon panel to the root view's measured size, so both
 * cover the whole dialog.
 */
package com.ld.sdk.account.ui.dialog;

import android.view.View;
import android.widget.FrameLayout;

class LayoutSizeTask implements Runnable {
    final LayoutReadyListener listener;

    LayoutSizeTask(LayoutReadyListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The casts require both views' parents to be FrameLayouts; any other parent type throws
        // ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) listener.dialog.loadingLayout.getLayoutParams();
        layoutParams.height = listener.root.getHeight();
        layoutParams.width = listener.root.getWidth();
        listener.dialog.loadingLayout.setLayoutParams(layoutParams);

        layoutParams = (FrameLayout.LayoutParams) listener.dialog.couponPanel.getLayoutParams();
        layoutParams.height = listener.root.getHeight();
        layoutParams.width = listener.root.getWidth();
        listener.dialog.couponPanel.setLayoutParams(layoutParams);

        // The spinner is shown here only if the order is still being created; CreateOrderCallback
        // clears loadPending once it is.
        if (listener.dialog.loadPending) {
            listener.dialog.loadingLayout.setVisibility(View.VISIBLE);
            listener.dialog.loadingAnimation.start();
        }
    }
}
