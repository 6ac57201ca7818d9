/*
 * Places an AnchoredPopupDialog's window next to an anchor once its content has been laid out,
 * because the content width is needed for the x position. After writing the window attributes it
 * reveals the panel 200 ms later through ShowPanelTask and unregisters itself, so the placement
 * runs once.
 */
package com.ld.sdk.account.ui.dialog;

import android.view.ViewTreeObserver;

class AnchorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AnchoredPopupDialog owner;
    final int anchorX;
    final boolean centered;
    final int anchorWidth;
    final int anchorY;
    final int anchorHeight;
    final boolean alignLeft;
    final int gap;

    AnchorLayoutListener(AnchoredPopupDialog owner, int anchorX, boolean centered, int anchorWidth, int anchorY, int anchorHeight, boolean alignLeft, int gap) {
        this.owner = owner;
        this.anchorX = anchorX;
        this.centered = centered;
        this.anchorWidth = anchorWidth;
        this.anchorY = anchorY;
        this.anchorHeight = anchorHeight;
        this.alignLeft = alignLeft;
        this.gap = gap;
    }

    @Override
    public void onGlobalLayout() {
        int x = anchorX;
        if (centered) {
            // Centered placement moves left by half the anchor width less a sixteenth: for
            // anchorWidth 80 that is 40 - (10 / 2) = 35, so x = anchorX - 35; otherwise x =
            // anchorX - 80.
            x -= anchorWidth / 2 - (anchorWidth / 2 / 2 / 2) / 2;
        } else {
            x -= anchorWidth;
        }
        owner.windowParams.x = x - owner.contentView.getWidth();
        owner.windowParams.y = anchorY + (anchorHeight / 2) / 2;
        if (!alignLeft) {
            owner.windowParams.x += (anchorWidth / 2) + gap;
            int offset = gap;
            if (centered) {
                offset /= 2;
            }
            // With gap 20 the window moves down by 5 when centered and by 10 otherwise.
            owner.windowParams.y += offset / 2;
        }
        owner.getWindow().setAttributes(owner.windowParams);
        owner.panelView.postDelayed(new ShowPanelTask(this), 200);
        owner.contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
