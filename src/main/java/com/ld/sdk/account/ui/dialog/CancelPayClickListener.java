/*
 * Handles the close action of PayDialog: it reports the cancellation to the caller's PayCallback,
 * logs a cancel event under the dialog's stats page id, then dismisses the dialog.
 */
package com.ld.sdk.account.ui.dialog;

import android.content.Context;
import android.view.View;

import com.ld.sdk.report.SdkStatusReporter;

class CancelPayClickListener implements View.OnClickListener {
    final PayDialog dialog;
    final Context context;

    CancelPayClickListener(PayDialog payDialog, Context context) {
        this.dialog = payDialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        dialog.payCallback.payCancel();
        SdkStatusReporter.getInstance().reportEvent(context, dialog.statsPageId, "支付取消");
        dialog.dismiss();
    }
}
