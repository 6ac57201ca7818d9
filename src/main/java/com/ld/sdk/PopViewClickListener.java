/*
 * Click listener that goes back one page by popping the top view from the window's view stack.
 */
package com.ld.sdk;

import android.view.View;

class PopViewClickListener implements View.OnClickListener {
    final UserCenterPopupWindow window;

    PopViewClickListener(UserCenterPopupWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View view) {
        window.popViewFromStack();
    }
}
