/*
 * Reacts to the end of PayDialog's coupon panel slide animation.
 */
package com.ld.sdk.account.ui.dialog;

import android.view.View;
import android.view.animation.Animation;

class PanelAnimationListener implements Animation.AnimationListener {
    final PayDialog dialog;
    final boolean show;

    PanelAnimationListener(PayDialog dialog, boolean show) {
        this.dialog = dialog;
        this.show = show;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // A view animation only moves the drawing and leaves the view visible, so after sliding
        // out the panel is set GONE; after sliding in it stays visible.
        if (!this.show) {
            dialog.couponPanel.setVisibility(View.GONE);
        }
    }
}
