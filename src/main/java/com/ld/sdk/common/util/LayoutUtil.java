/*
 * Any change to the sizing rule belongs in DialogLayoutUtil, which this forwards to unchanged.
 */
package com.ld.sdk.common.util;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Another name of DialogLayoutUtil.
 */
public class LayoutUtil {
    public static void adjustLayout(Context context, LinearLayout layout) {
        DialogLayoutUtil.adjustLayout(context, layout);
    }
}
