/*
 * When the message dialog is dismissed for any reason, passes its isSuccess flag to the panel
 * toggle callback; the call is skipped if no callback was given.
 */
package com.ld.sdk.account.ui.dialog;

import android.content.DialogInterface;

class DismissResultListener implements DialogInterface.OnDismissListener{
    final MsgDialog dialog;
    final PanelToggleCallback callback;


    DismissResultListener(MsgDialog dialog, PanelToggleCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (callback!=null){
            callback.onToggle(this.dialog.isSuccess);
        }
    }
}
