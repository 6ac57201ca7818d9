/*
 * Requires two back presses within 2000 ms to leave the exit confirm dialog, then reports 1 to its
 * callback and dismisses it.
 */
package com.ld.sdk.account.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DoubleBackExitListener implements DialogInterface.OnKeyListener {
    final ExitConfirmDialog dialog;

    DoubleBackExitListener(ExitConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0) {
            // Only key-down events count. For example, a press at 10000 ms followed by one at
            // 11500 ms exits, while a second press at 12500 ms just restarts the window.
            if (event.getAction()==KeyEvent.ACTION_DOWN) {
                //如果两次按键时间间隔大于2000毫秒，则不退出
                if (System.currentTimeMillis()-this.dialog.lastBackTime>2000){
                    //更新lastTime
                    this.dialog.lastBackTime=System.currentTimeMillis();
                }else {
                    this.dialog.callback.callback(1);
                    this.dialog.dismiss();
                }
            }
            // Back events return false so the dialog's own back handling still runs; every other
            // key returns true and is consumed.
            return  false;
        }
        return  true;
    }
}
