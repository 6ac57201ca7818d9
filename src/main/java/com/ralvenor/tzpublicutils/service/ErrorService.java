/*
 * Maps an exception from a request to a localized user message. It checks the type against groups
 * of network and parsing exceptions, and the first match picks the string resource.
 */
package com.ralvenor.tzpublicutils.service;

import android.content.Context;

import com.ralvenor.tzpublicutils.R;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * User text for a failed request.
 */
public class ErrorService {

    public static String getErrorMsg(Context context, Exception e) {
        if (e instanceof SocketTimeoutException) {
            // 请求超时
            return context.getString(R.string.tz_http_error_three);
        } else if (e instanceof ConnectException || e instanceof UnknownHostException
                || e instanceof NoRouteToHostException) {
            // 无法连接服务器
            return context.getString(R.string.tz_http_error_two);
        } else if (e instanceof JSONException) {
            // 返回数据异常
            return context.getString(R.string.tz_http_error_four);
        }
        // Any other exception type falls through to the generic text. So does a null e, because
        // instanceof is false on null.
        return context.getString(R.string.tz_http_error);
    }
}
