package com.ralvenor.huanling.http;

/**
 * Callback for the shell's own requests; the raw body arrives as a String (or JSON via onSuccess),
 * failures are toasted by ResultCallback.onFailure.
 */
public abstract class HttpRequestCallback extends OkHttpMananger.ResultCallback<String> {
}
