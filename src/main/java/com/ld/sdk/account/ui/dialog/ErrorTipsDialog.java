package com.ld.sdk.account.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.ld.sdk.common.util.ResourceUtil;

/**
 * Shows a pay error. However it is closed (OK button or back), the callback hears onPayFail once.
 * create() only builds it; the caller shows it.
 */
public class ErrorTipsDialog extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener {

    private final PayFailCallback callback;

    private ErrorTipsDialog(Activity activity, String message, PayFailCallback callback) {
        super(activity, ResourceUtil.getResourceId(activity, "style", "KKKDialog"));
        this.callback = callback;
        View view = ResourceUtil.inflateLayout(activity, "ld_error_tips_layout", null);
        ((TextView) ResourceUtil.findView(activity, "error_tips_tv", view)).setText(message);
        ResourceUtil.findView(activity, "error_tips_ok_btn", view).setOnClickListener(this);
        setContentView(view);
        setCanceledOnTouchOutside(false);
        // Every close, including back, ends in onDismiss.
        setOnDismissListener(this);
    }

    public static ErrorTipsDialog create(Activity activity, String message, PayFailCallback callback) {
        return new ErrorTipsDialog(activity, message, callback);
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        callback.onPayFail();
    }
}
