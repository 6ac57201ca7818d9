/*
 * Sits between the agreement dialog and the game's UserEmpowerCallback and passes the agreement
 * result straight through unless the phone-state permission page must come first. In that case it
 * opens LoginActivity on page 10002, records that the request was made, and parks the result in
 * SdkApiImpl.permissionsListener, which onResultPhoneStatePermissions fires later.
 */
package com.ld.sdk;

import android.app.Activity;
import android.os.Build;

import com.ld.sdk.account.api.UserEmpowerCallback;
import com.ld.sdk.common.util.PermissionUtil;
import com.ld.sdk.common.util.PreferenceHelper;

class PermissionCheckCallback implements UserEmpowerCallback {
    final SdkApiImpl sdkApi;
    final Activity activity;
    final UserEmpowerCallback userCallback;

    PermissionCheckCallback(SdkApiImpl sdkApi, Activity activity, UserEmpowerCallback userCallback) {
        this.sdkApi = sdkApi;
        this.activity = activity;
        this.userCallback = userCallback;
    }

    @Override
    public void callback(boolean agreed) {
        // The phone state permission is requested only once, and only while ads are served
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ((PermissionUtil.hasPermission(this.activity, "android.permission.READ_PHONE_STATE") && Build.VERSION.SDK_INT < Build.VERSION_CODES.S) || PreferenceHelper.getBoolean(this.activity, "isApplyPermission") || !LdReportDataMgr.getInstance().isAdServing())) {
            this.userCallback.callback(agreed);
            return;
        }
        LoginActivity.startPage(this.activity, 10002);
        PreferenceHelper.putValue(this.activity, "isApplyPermission", true);
        // The agreement result is held until onResultPhoneStatePermissions fires.
        this.sdkApi.permissionsListener = new PermissionResultListener(this, agreed);
    }
}
