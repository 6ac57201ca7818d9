package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * A page of the user centre. The window shows the page's title, shows its back button when
 * isNeedBack() is true, and calls resetView() each time the page comes to the top of its stack.
 */
public abstract class BaseAccountView extends FrameLayout {

    public BaseAccountView(Activity activity) {
        super(activity);
    }

    /**
     * The title's string-resource name, not display text.
     */
    public abstract String getTitle();

    public boolean isNeedBack() {
        return false;
    }

    public void resetView() {
    }
}
