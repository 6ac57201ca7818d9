/*
 * Reports a request's result: the body on success, or a code and message.
 */
package com.ralvenor.tzpublicutils.http;

public interface HttpCallback {

    void onSuccess(String response);

    void onFail(int code, String msg);
}
