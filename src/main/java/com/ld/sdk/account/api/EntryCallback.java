/*
 * Callback that carries a success flag and a message.
 */
package com.ld.sdk.account.api;

public interface EntryCallback {
    void callback(boolean ok, String msg);
}
