/*
 * Abstract callback through which an init step reports either success or failure; neither method
 * carries data.
 */
package com.ralvenor.sdk.http.callback;

/**
 *描述：init接口回调
 */
public abstract class InitCallBack {
    public abstract void onInitSuccess();

    public abstract void onInitFailed();
}
