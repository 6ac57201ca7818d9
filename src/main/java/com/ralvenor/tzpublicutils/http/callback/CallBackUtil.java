/*
 * Moves request results onto the main thread: the two entry methods each post a Runnable to the
 * main looper, and that Runnable calls the matching abstract method.
 */
package com.ralvenor.tzpublicutils.http.callback;

import android.os.Handler;
import android.os.Looper;

/**
 * Request callback. HttpRequest calls onSeccess/onError from its worker thread; subclasses get
 * onResponse/onFailure on the main thread.
 */
public abstract class CallBackUtil {

    public void onSeccess(final String response) {
        // A new Handler is made per call. The method returns at once, and onResponse runs later,
        // after work already queued on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onResponse(response);
            }
        });
    }

    public void onError(final int code, final String errorMessage) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onFailure(code, errorMessage);
            }
        });
    }

    public abstract void onResponse(String response);

    public abstract void onFailure(int code, String errorMessage);
}
