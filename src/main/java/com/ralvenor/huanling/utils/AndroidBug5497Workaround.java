package com.ralvenor.huanling.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * adjustResize does not work in full screen: shrink the content child to the visible display
 * frame while the soft keyboard is up, and give it the full height back afterwards.
 */
public class AndroidBug5497Workaround {

    private final View mChildOfContent;

    public static AndroidBug5497Workaround getInstance(Activity activity) {
        return new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
    }

    public void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom - r.top;
        int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
        ViewGroup.LayoutParams params = mChildOfContent.getLayoutParams();
        if (usableHeightSansKeyboard - usableHeightNow > usableHeightSansKeyboard / 4) {
            // 键盘弹出
            params.height = usableHeightNow;
        } else {
            // 键盘收起
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        mChildOfContent.requestLayout();
    }
}
