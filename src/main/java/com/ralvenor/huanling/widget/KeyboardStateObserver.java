/*
 * Each layout pass of the content view measures the visible window frame again; the observer keeps
 * the last known state and calls its listener only when that state flips.
 */
package com.ralvenor.huanling.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Detects the soft keyboard showing or hiding from the change of the window's visible height.
 */
public class KeyboardStateObserver {

    public interface OnKeyboardVisibilityListener {
        void onKeyboardShow();

        void onKeyboardHide();
    }

    private final View mContent;
    /**
     * Must be set before the first flip is detected, because possiblyChanged calls it without a
     * null check.
     */
    private OnKeyboardVisibilityListener listener;
    /**
     * Starts false, so a first layout with the keyboard hidden reports nothing.
     */
    private boolean keyboardVisible;

    public static KeyboardStateObserver getKeyboardStateObserver(Activity activity) {
        return new KeyboardStateObserver(activity);
    }

    private KeyboardStateObserver(Activity activity) {
        mContent = activity.findViewById(android.R.id.content);
        mContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyChanged();
            }
        });
    }

    public void setKeyboardVisibilityListener(OnKeyboardVisibilityListener listener) {
        this.listener = listener;
    }

    private void possiblyChanged() {
        Rect r = new Rect();
        mContent.getWindowVisibleDisplayFrame(r);
        int usableHeight = r.bottom - r.top;
        // The root view's height stands for the full height with no keyboard.
        int fullHeight = mContent.getRootView().getHeight();
        // More than a quarter of the screen hidden means the keyboard is up.
        boolean visible = fullHeight - usableHeight > fullHeight / 4;
        // For example, with a full height of 2000, a usable height of 1200 hides 800, which is
        // more than 500, so the keyboard counts as visible; a usable height of 1900 hides 100, so
        // it counts as hidden.
        if (visible == keyboardVisible) {
            return;
        }
        // Storing the new state before calling the listener makes each transition fire exactly
        // once, even though layouts repeat.
        keyboardVisible = visible;
        if (visible) {
            listener.onKeyboardShow();
        } else {
            listener.onKeyboardHide();
        }
    }
}
