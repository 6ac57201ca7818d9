/*
 * Makes the AnchoredPopupDialog's panel visible; AnchorLayoutListener posts it with a delay after
 * positioning the window.
 */
package com.ld.sdk.account.ui.dialog;

import android.view.View;

class ShowPanelTask implements Runnable {
    final AnchorLayoutListener task;

    ShowPanelTask(AnchorLayoutListener task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.owner.panelView.setVisibility(View.VISIBLE);
    }
}
