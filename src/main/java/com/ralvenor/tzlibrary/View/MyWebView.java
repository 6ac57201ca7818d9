package com.ralvenor.tzlibrary.View;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * Secondary WebView whose page reports log and toast messages through window.TZWebView.log(msg)
 * and window.TZWebView.toast(msg); the listener hears them on the UI thread.
 */
public class MyWebView extends WebView {

    private IMyWebViewListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MyWebView(Context context) {
        super(context);
        init();
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addJavascriptInterface(new H5Interface(), "TZWebView");
    }

    public void setListener(IMyWebViewListener listener) {
        this.listener = listener;
    }

    public class H5Interface {

        @JavascriptInterface
        public void log(final String msg) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.LogListener(msg);
                    }
                }
            });
        }

        @JavascriptInterface
        public void toast(final String msg) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.ToastListener(msg);
                    }
                }
            });
        }
    }
}
