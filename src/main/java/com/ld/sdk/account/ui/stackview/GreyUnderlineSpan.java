/*
 * A text style that sets the paint colour to #999999 and turns underlining off. It is used by
 * setLinkText on linked words.
 */
package com.ld.sdk.account.ui.stackview;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.UnderlineSpan;

class GreyUnderlineSpan extends UnderlineSpan {
    @Override
    public void updateDrawState(final TextPaint textPaint) {
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setUnderlineText(false);
    }
}
