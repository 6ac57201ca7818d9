/*
 * A JsBridge WebView that applies its own settings and client and forwards page messages, listed
 * login-style navigations, load errors and finished pages to one listener. It also serves selected
 * static resources from a local hash-checked cache. For each resource request the client asks
 * ResSave whether the path is cacheable, then asks WebViewUtils for a verified local copy. On a
 * miss it downloads the resource through DownResources and lets the WebView load it normally. The
 * listener must be set before content loads, because every callback calls it without a null check.
 */
package com.ralvenor.tzlibrary.View;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.ralvenor.tzlibrary.utils.DownResources;
import com.ralvenor.tzlibrary.utils.ResSave;
import com.ralvenor.tzlibrary.utils.WebViewUtils;

public class MyBridgeWebView extends BridgeWebView {
    private IMyBridgeWebViewListener iMyBridgeWebViewListener;

    private final Context context;
    /**
     * Static, so calling setLog on any instance turns logging on or off for every instance and for
     * the static Logger.
     */
    private static boolean isLog = false;

    /**
     * Each constructor stores the context and then runs initUI. The client field already exists at
     * that point, because field initialisers run as soon as super returns.
     */
    public MyBridgeWebView(Context context) {
        super(context);
        this.context = context;
        initUI();
    }

    public MyBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initUI();
    }

    public MyBridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initUI();
    }

    /**
     * Settings come first because they install the custom client. The default handler then takes
     * untagged bridge messages, and "submitFromWeb" passes the raw data string to the listener
     * without answering through the callback function.
     */
    private void initUI() {
        initWebViewSettings();
        setDefaultHandler(new DefaultHandler());
        registerHandler("submitFromWeb", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                iMyBridgeWebViewListener.DataListener(data);
            }

        });
    }

    public void setLog(boolean isLog) {
        MyBridgeWebView.isLog = isLog;
    }

    public void setiMyBridgeWebViewListener(IMyBridgeWebViewListener iMyBridgeWebViewListener) {
        this.iMyBridgeWebViewListener = iMyBridgeWebViewListener;
    }

    // 自定义WebViewClient
    private BridgeWebViewClient client = new BridgeWebViewClient(this) {
        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A URL containing any of these three markers is handed to the listener as a string
            // and cancelled by returning true. Every other URL follows the bridge client's default
            // handling.
            if (url.contains("login/wechat") || url.contains("https://open.weixin.qq.com") || url.contains("https://admin.qidian.qq.com")) {
                iMyBridgeWebViewListener.DataListener(url);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Requests with no URI, an empty path or a path that ResSave rejects go straight to
            // the default load. A cacheable path is served from a local copy when WebViewUtils
            // verifies one.
            Uri uri = request.getUrl();
            if (uri == null) {//当请求为空时抽取正常流程
                return super.shouldInterceptRequest(view, request);
            }
            String resPath = uri.getPath();
            if (TextUtils.isEmpty(resPath)) {
                return super.shouldInterceptRequest(view, request);
            } else if (!ResSave.isSave(resPath)) {
                Logger("不保存的资源-->" + resPath);
                return super.shouldInterceptRequest(view, request);
            } else {
                WebResourceResponse webResourceResponse = WebViewUtils.getInstance().shouldInterceptRequest(context, uri);
                if (webResourceResponse != null) {
                    Logger("加载资源--->" + uri.getPath());
                    return webResourceResponse;
                } else {
                    Logger("MD5不匹配，开始下载--->" + uri.toString());
                    // A miss means the file is missing or its hash doesn't match its name. The
                    // download runs on this callback's thread and finishes before returning, and
                    // this request still falls through to the normal load. The saved file can
                    // serve later requests once its hash matches its name.
                    new DownResources(context).writeUrToStrealm(uri.toString());
                }
            }
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            String realUrl = request.getUrl().toString();
            // Only page-level failures reach the listener: the URL must split into exactly two
            // parts around '?', and the first part must end in "html". ".../index.html?v=2" is
            // reported. ".../index.html", ".../index.html?" (split drops the trailing empty part)
            // and ".../a.png?x=1" are ignored.
            String urlParts[] = realUrl.split("\\?");
            if (urlParts.length != 2) return;
            if (!urlParts[0].endsWith("html")) return;
            String errorCode = error.getDescription().toString();
            iMyBridgeWebViewListener.loadErrorListener(errorCode);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // This older callback forwards every error description, without the URL filter used by
            // the request-based overload.
            iMyBridgeWebViewListener.loadErrorListener(description);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            iMyBridgeWebViewListener.loadFinish(url);
        }

        /**
         * SSL证书错误 处理: the tip is shown, and an invalid certificate is never accepted, so either
         * button cancels the load.
         *
         * @param view    view
         * @param handler handler
         * @param error   error
         */
        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("Tip");
            builder.setPositiveButton("continue", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });
            builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });
            builder.create().show();
        }
    };

    public void initWebViewSettings() {
        setWebViewClient(client);
        WebSettings webSettings = getSettings();
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染的优先级
        webSettings.setDomStorageEnabled(true);//支持DOM存储
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//允许js弹出窗口
        webSettings.setUseWideViewPort(true);
        webSettings.setDisplayZoomControls(false);//是否显示缩放按钮
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);//混合加载HTTP/HTTPS
        }
        webSettings.setMediaPlaybackRequiresUserGesture(false);//播放音频，多媒体需要用户手动？设置为false为可自动播放
        webSettings.setJavaScriptEnabled(true);// 设置支持Js

        webSettings.setAllowFileAccess(true); // 允许访问文件
        webSettings.setBuiltInZoomControls(true); // 设置显示缩放按钮
        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setTextZoom(100);//允许页面自适应手机本身的设置大小,且让页面大小一直为100%,这个可以防止网页字体大小随手机字体大小变化的问题,
        // The WebView's own HTTP cache is bypassed, so resources are reused only through the
        // intercepting local cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    /**
     * pauseTimers applies to the whole process, so this pauses JavaScript timers in every WebView
     * of the app, not only this one, until resumeMusic runs.
     */
    public void stopMusic() {
        onPause();
        pauseTimers();
    }

    public void resumeMusic() {
        onResume();
        resumeTimers();
    }

    /**
     * Writes under the "TZ" tag only while the static flag is on. It is synchronized on the class,
     * so callers on the UI thread and on request threads log one at a time.
     */
    public synchronized static void Logger(String txt) {
        if (isLog) {
            Log.i("TZ", txt);
        }
    }
}
