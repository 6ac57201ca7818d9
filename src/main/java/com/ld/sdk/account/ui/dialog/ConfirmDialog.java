package com.ld.sdk.account.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.ld.sdk.common.util.ResourceUtil;

/**
 * Yes/no prompt: show(text, callback) builds and shows it; yes answers true, no answers false,
 * and either closes it.
 */
public class ConfirmDialog extends AlertDialog {

    public ConfirmDialog(Context context) {
        super(context);
    }

    public void show(String text, ConfirmCallback callback) {
        setTitle(ResourceUtil.getString(getContext(), "ld_confirm_dialog_title_text"));
        setMessage(text);
        setButton(BUTTON_POSITIVE, ResourceUtil.getString(getContext(), "ld_confirm_dialog_ok_text"), (dialog, which) -> callback.onConfirm(true));
        setButton(BUTTON_NEGATIVE, ResourceUtil.getString(getContext(), "ld_cancel_text"), (dialog, which) -> callback.onConfirm(false));
        show();
    }
}
