/*
 * The constructor builds the whole layout in code, sets it as the content and shows the dialog
 * before returning. The layout is a padded close button above a container that fills the rest.
 * Loading url is handed to LoadWebRunnable with the container and posted to run on the main thread
 * rather than inside the constructor.
 */
package com.ld.sdk.account.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.common.util.ResourceUtil;

/**
 * Full-screen page for an agreement (user agreement, privacy, third-party list): a close button
 * above a WebView showing url. It shows itself.
 */
public class AgreementDialog extends Dialog {

    public AgreementDialog(Context context, String url) {
        super(context, ResourceUtil.getResourceId(context, "style", "tz_full_dialog"));
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView close = new TextView(context);
        close.setId(ResourceUtil.getResourceId(context, "id", "agreement_close"));
        close.setText(ResourceUtil.getString(context, "ld_close_text"));
        close.setPadding(30, 30, 30, 30);
        // The listener is given this dialog, so a tap on close dismisses this same dialog.
        close.setOnClickListener(new DismissClickListener(this));
        root.addView(close);
        LinearLayout container = new LinearLayout(context);
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
        new Handler(Looper.getMainLooper()).post(new LoadWebRunnable(this, context, url, container));
        show();
    }
}
