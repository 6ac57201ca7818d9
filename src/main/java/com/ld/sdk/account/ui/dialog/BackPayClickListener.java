/*
 * Handles the recharge dialog's back button. On the main page, whose title equals coinLabel, it
 * reports false to entryCallback and closes the dialog; otherwise resetSelection just closes the
 * open amount or country panel.
 */
package com.ld.sdk.account.ui.dialog;

import android.view.View;

class BackPayClickListener implements View.OnClickListener {
    final RechargeDialog dialog;

    BackPayClickListener(RechargeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.titleTv.getText().toString().equals(dialog.coinLabel)) {
            dialog.entryCallback.callback(false,"");
            dialog.dismiss();
        } else {
            dialog.resetSelection();
        }
    }
}
