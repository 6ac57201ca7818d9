/*
 * Callback with no arguments, used for a permissions step.
 */
package com.ld.sdk.account.api;

public interface PermissionsListener {
    void callback();
}
