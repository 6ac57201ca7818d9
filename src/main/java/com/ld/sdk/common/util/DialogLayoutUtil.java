package com.ld.sdk.common.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Sizes a dialog's content layout for the screen.
 */
public class DialogLayoutUtil {
    /**
     * Width is 85% of the screen's shorter side, so the dialog fits in both orientations; the
     * height wraps the content.
     */
    public static void adjustLayout(Context context, LinearLayout layout) {
        if (layout == null) {
            return;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = (int) (Math.min(dm.widthPixels, dm.heightPixels) * 0.85f);
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            params.width = width;
        }
        layout.setLayoutParams(params);
    }
}
