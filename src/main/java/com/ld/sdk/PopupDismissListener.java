/*
 * When the user-center popup is dismissed, brings back the floating view that ShowUserCenterTask
 * hid and turns the manager's dialog toggle off if a dialog exists.
 */
package com.ld.sdk;

import android.content.DialogInterface;

class PopupDismissListener implements DialogInterface.OnDismissListener {

    final ShowUserCenterTask task;

    PopupDismissListener(ShowUserCenterTask task) {
        this.task = task;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        LdSdkManger.getInstance().showFloatView(task.mgr.activity);
        if (task.mgr.dialog != null)
            task.mgr.dialog.onToggle(false);
    }
}
