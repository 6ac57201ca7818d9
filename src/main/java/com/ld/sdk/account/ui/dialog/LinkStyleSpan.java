/*
 * Draws the spanned text in the paint's link colour with no underline, overriding the underline
 * that UnderlineSpan would draw.
 */
package com.ld.sdk.account.ui.dialog;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

/**
 * 链接样式
 */
class LinkStyleSpan extends UnderlineSpan {
    @Override
    public void updateDrawState(TextPaint textPaint) {
        textPaint.setColor(textPaint.linkColor);
        textPaint.setUnderlineText(false);
    }
}
