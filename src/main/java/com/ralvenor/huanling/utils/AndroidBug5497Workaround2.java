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
public class AndroidBug5497Workaround2 {

    private static AndroidBug5497Workaround2 instance;

    private final Activity activity;
    private final View mChildOfContent;
    private int usableHeightPrevious;

    /**
     * One instance per activity, so the previous height is remembered between calls.
     */
    public static AndroidBug5497Workaround2 getInstance(Activity activity) {
        if (instance == null || instance.activity != activity) {
            instance = new AndroidBug5497Workaround2(activity);
        }
        return instance;
    }

    private AndroidBug5497Workaround2(Activity activity) {
        this.activity = activity;
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
    }

    public void possiblyResizeChildOfContent() {
        if (mChildOfContent == null) {
            return;
        }
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            ViewGroup.LayoutParams params = mChildOfContent.getLayoutParams();
            if (heightDifference > usableHeightSansKeyboard / 4) {
                // 键盘弹出
                params.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // 键盘收起
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }
}
