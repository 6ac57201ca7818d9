/*
 * Checks whether this process, identified by its own pid and uid, holds the named Android
 * permission at the moment of the call.
 */
package com.ld.sdk.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

public class PermissionUtil {
    public static boolean hasPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }
}
