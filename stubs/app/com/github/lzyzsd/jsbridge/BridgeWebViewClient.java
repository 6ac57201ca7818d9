// Stand-in for the JsBridge library (com.github.lzyzsd:jsbridge): the WebViewClient a BridgeWebView
// uses. The page messages travel through BridgeWebView's JavaScript interface, so this client keeps
// WebViewClient's own behaviour for subclasses to extend.
package com.github.lzyzsd.jsbridge;

import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {

    public BridgeWebViewClient(BridgeWebView webView) {
    }
}
