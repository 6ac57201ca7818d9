package com.ld.sdk.account.ui.dialog;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links of the agreement page inside its WebView.
 */
class PageWebClient extends WebViewClient {
    final LoadWebRunnable runnable;

    PageWebClient(LoadWebRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
