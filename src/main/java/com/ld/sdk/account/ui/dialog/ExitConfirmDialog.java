package com.ld.sdk.account.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ld.sdk.common.util.ResourceUtil;

/**
 * Full-screen H5 pay page. It shows itself. Leaving it (close view, or back twice within 2 s)
 * sends callback(1); dismiss() from outside sends nothing.
 */
public class ExitConfirmDialog extends Dialog {

    IntCallback callback;
    /**
     * Time of the last back press in ms; 0 until the first one.
     */
    long lastBackTime;

    public ExitConfirmDialog(Context context, String url, IntCallback callback) {
        super(context, ResourceUtil.getResourceId(context, "style", "tz_full_dialog"));
        this.callback = callback;
        View view = ResourceUtil.inflateLayout(context, "ld_pay_web_layout", null);
        WebView webView = (WebView) ResourceUtil.findView(context, "pay_web_view", view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Keeps the page's own navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        ResourceUtil.findView(context, "pay_web_close", view).setOnClickListener(new ConfirmClickListener(this));
        setContentView(view);
        // DoubleBackExitListener passes back on, so back must not cancel the dialog by itself.
        setCancelable(false);
        setOnKeyListener(new DoubleBackExitListener(this));
        show();
    }
}
