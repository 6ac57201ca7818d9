package com.ld.sdk.account.listener;

public interface RequestCallback<T> {
    /**
     * @param result the parsed answer, or null when there was none or it could not be read
     */
    void callback(T result);
}
