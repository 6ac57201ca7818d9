/*
 * Holds the agreement answer while the phone-state permission page is open; when
 * SdkApiImpl.onResultPhoneStatePermissions calls it, the stored value goes to the game's original
 * callback.
 */
package com.ld.sdk;

import com.ld.sdk.account.api.PermissionsListener;

class PermissionResultListener implements PermissionsListener {
    final PermissionCheckCallback permissionCheckCallback;
    final boolean agreed;

    PermissionResultListener(PermissionCheckCallback permissionCheckCallback, boolean agreed) {
        this.permissionCheckCallback = permissionCheckCallback;
        this.agreed = agreed;
    }

    @Override
    public void callback() {
        this.permissionCheckCallback.userCallback.callback(this.agreed);
    }
}
