package com.ralvenor.tzlibrary.View;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * Secondary WebView whose page reports log and toast messages through window.TZWebView.log(msg)
 * and window.TZWebView.toast(msg); the listener hears them on the JavaBridge thread.
 */
public class MyWebView extends WebView {

    private IMyWebViewListener listener;

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addJavascriptInterface(new H5Interface(), "TZWebView");
    }

    public void setListener(IMyWebViewListener listener) {
        this.listener = listener;
    }

    public class H5Interface {

        @JavascriptInterface
        public void log(String msg) {
            listener.LogListener(msg);
        }

        @JavascriptInterface
        public void toast(String msg) {
            listener.ToastListener(msg);
        }
    }
}
