// Stand-in for the JsBridge library (com.github.lzyzsd:jsbridge): a WebView with named handlers for
// page messages. The page calls window.WebViewJavascriptBridge.send(json) with
// {"handlerName": ..., "data": ..., "callbackId": ...}; the handler registered under handlerName
// (else the default handler) runs on the UI thread, and its answer reaches the page as
// WebViewJavascriptBridgeResponse('{"responseId": callbackId, "responseData": data}') when the
// message had a callbackId and the page defines that function.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    private BridgeHandler defaultHandler = new DefaultHandler();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        addJavascriptInterface(this, "WebViewJavascriptBridge");
    }

    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    /**
     * A page message {handlerName, data, callbackId}; called by the page (any thread).
     */
    @JavascriptInterface
    public void send(String json) {
        final String handlerName;
        final String data;
        final String callbackId;
        try {
            JSONObject message = new JSONObject(json);
            handlerName = message.optString("handlerName");
            data = message.optString("data");
            callbackId = message.optString("callbackId");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                BridgeHandler handler = messageHandlers.get(handlerName);
                if (handler == null) {
                    handler = defaultHandler;
                }
                if (handler != null) {
                    handler.handler(data, new CallBackFunction() {
                        @Override
                        public void onCallBack(String responseData) {
                            respond(callbackId, responseData);
                        }
                    });
                }
            }
        });
    }

    private void respond(String callbackId, String responseData) {
        if (callbackId.isEmpty()) {
            return;
        }
        JSONObject response = new JSONObject();
        try {
            response.put("responseId", callbackId);
            response.put("responseData", responseData);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        final String js = "javascript:window.WebViewJavascriptBridgeResponse && WebViewJavascriptBridgeResponse("
                + JSONObject.quote(response.toString()) + ")";
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loadUrl(js);
            }
        });
    }
}
