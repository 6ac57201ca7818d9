/*
 * Measures the screen notch so full-screen layouts can keep clear of it, reading the window insets
 * only after the decor view is attached and handing the listener one pixel value.
 */
package com.ralvenor.huanling.utils;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

/**
 * 刘海屏高度
 */
public class ISBangs {

    public interface INochHeightListener {
        void Height(int value);
    }

    /**
     * Reports the display-cutout (notch) depth in pixels on the UI thread once the window is laid
     * out; 0 when there is no cutout.
     */
    public static void nochHeight(Activity activity, final INochHeightListener listener) {
        final View decorView = activity.getWindow().getDecorView();
        // Posting defers the read until the view is attached; before that, getRootWindowInsets can
        // return null.
        decorView.post(new Runnable() {
            @Override
            public void run() {
                int height = 0;
                // Below Android P there is no cutout API, so the height stays 0.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    WindowInsets insets = decorView.getRootWindowInsets();
                    DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
                    if (cutout != null) {
                        // Takes the largest of the top, left and right safe insets, so one value
                        // covers portrait and both landscape sides; for example, top 80, left 0
                        // and right 0 gives 80. The bottom inset is ignored.
                        height = Math.max(cutout.getSafeInsetTop(), Math.max(cutout.getSafeInsetLeft(), cutout.getSafeInsetRight()));
                    }
                }
                listener.Height(height);
            }
        });
    }
}
