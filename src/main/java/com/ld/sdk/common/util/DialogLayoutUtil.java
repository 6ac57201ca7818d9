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
     * Width is 85% of the screen's shorter side, so the dialog fits in both orientations.
     */
    public static void adjustLayout(Context context, LinearLayout layout) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        params.width = (int) (Math.min(dm.widthPixels, dm.heightPixels) * 0.85f);
        layout.setLayoutParams(params);
    }
}
