package com.ralvenor.tzlibrary.View;

/**
 * Log and toast messages the page in MyWebView reports.
 */
public interface IMyWebViewListener {

    void LogListener(String msg);

    void ToastListener(String msg);
}
