package com.ld.sdk.account.ui.dialog;

import android.view.View;

/**
 * Close icon of TipsDialog: closes it and reports the stay path.
 */
class CloseClickListener implements View.OnClickListener {
    final TipsDialog dialog;

    CloseClickListener(TipsDialog tipsDialog) {
        this.dialog = tipsDialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        if (dialog.confirmListener != null) {
            dialog.confirmListener.onClick();
        }
    }
}
