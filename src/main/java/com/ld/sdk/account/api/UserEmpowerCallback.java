/*
 * Passes back whether the user agreed.
 */
package com.ld.sdk.account.api;

public interface UserEmpowerCallback {
    void callback(boolean agreed);
}
