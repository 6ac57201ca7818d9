/*
 * On click, reports 1 to the exit confirm dialog's callback and then dismisses that dialog.
 */
package com.ld.sdk.account.ui.dialog;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final ExitConfirmDialog dialog;

    ConfirmClickListener(ExitConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.callback.callback(1);
        dialog.dismiss();
    }
}
