package com.ld.sdk.account.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import com.ld.sdk.common.util.ResourceUtil;

/**
 * Pay result screen. Back reports a failed result through callback and closes it.
 */
class PayResultDialog extends Dialog {

    PayResultListener callback;

    PayResultDialog(Context context, PayResultListener callback) {
        super(context, ResourceUtil.getResourceId(context, "style", "KKKDialog"));
        this.callback = callback;
        setOnKeyListener(new BackKeyListener(this));
    }
}
