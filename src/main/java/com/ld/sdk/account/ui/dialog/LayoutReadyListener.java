/*
 * Waits for PayDialog's first layout pass, then schedules LayoutSizeTask 300 ms later to size the
 * overlay views.
 */
package com.ld.sdk.account.ui.dialog;

import android.view.View;
import android.view.ViewTreeObserver;

class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PayDialog dialog;
    final View root;

    LayoutReadyListener(PayDialog dialog, View root) {
        this.dialog = dialog;
        this.root = root;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so the resize is scheduled only once and not on every later layout.
        root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        dialog.loadingLayout.postDelayed(new LayoutSizeTask(this), 300);
    }
}
