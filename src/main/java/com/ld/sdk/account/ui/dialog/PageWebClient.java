package com.ld.sdk.account.ui.dialog;

import android.webkit.WebViewClient;

/**
 * Keeps links of the agreement page inside its WebView (what any WebViewClient does).
 */
class PageWebClient extends WebViewClient {
    PageWebClient(LoadWebRunnable runnable) {
    }
}
