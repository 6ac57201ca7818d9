/*
 * Handler on the given looper that pops the window's top view when it receives message code 13000
 * and ignores every other code.
 */
package com.ld.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class PopupMessageHandler extends Handler {

    final UserCenterPopupWindow window;

    PopupMessageHandler(UserCenterPopupWindow window, Looper looper) {
        super(looper);
        this.window = window;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Messages are dropped unless the window is showing and both its grid and adapter exist.
        if (window.isShowing() && window.function_grid != null && window.mFunctionGridAdapter != null) {
            if (message.what == 13000)
                window.popViewFromStack();
        }
    }
}
