/*
 * Builds a WebView for the agreement dialog, then loads url into it and adds it to container. The
 * WebView uses UTF-8 as its default text encoding and has JavaScript, automatic window opening and
 * DOM storage enabled.
 */
package com.ld.sdk.account.ui.dialog;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

class LoadWebRunnable implements Runnable {
    final AgreementDialog dialog;
    final Context context;
    final String url;
    final LinearLayout container;

    LoadWebRunnable(AgreementDialog dialog, Context context, String url, LinearLayout container) {
        this.dialog = dialog;
        this.context = context;
        this.url = url;
        this.container = container;
    }

    @Override
    public void run() {
        // run() creates and attaches a view, so it must execute on the UI thread.
        WebView webView = new WebView(context);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);

        // PageWebClient is given this runnable, which gives it access to dialog, context and url.
        webView.setWebViewClient(new PageWebClient(this));
        webView.loadUrl(url);
        container.addView(webView);
    }
}
