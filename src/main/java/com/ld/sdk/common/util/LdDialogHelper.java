package com.ld.sdk.common.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

import com.ld.sdk.account.ui.dialog.TipsDialog;

public class LdDialogHelper {
    /**
     * Shows a spinner with msg and returns it; the caller dismisses it.
     */
    public static Dialog showProgress(Activity activity, String msg, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(msg);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /**
     * Shows the exit tips dialog (back key and outside taps do not close it) and returns it, so
     * the caller can set its listeners.
     */
    public static TipsDialog showTipsOnlyNoClose(Activity activity) {
        TipsDialog dialog = new TipsDialog(activity);
        dialog.show();
        return dialog;
    }
}
