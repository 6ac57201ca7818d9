package com.ralvenor.tzlibrary.View;

/**
 * Events of the game WebView (MyBridgeWebView).
 */
public interface IMyBridgeWebViewListener {

    /**
     * Data the page sent through the "submitFromWeb" bridge handler, or an intercepted URL.
     */
    void DataListener(String msg);

    void loadErrorListener(String errorCode);

    void loadFinish(String url);
}
