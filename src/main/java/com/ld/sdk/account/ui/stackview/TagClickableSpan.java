/*
 * A clickable text span that forwards a click to a listener as a click on a throwaway View
 * carrying a fixed tag. Quick repeat taps are dropped, as decided by Utils.isFastDoubleClick.
 */
package com.ld.sdk.account.ui.stackview;

import android.text.style.ClickableSpan;
import android.view.View;

import com.ld.sdk.account.utils.Utils;

class TagClickableSpan extends ClickableSpan
{
    final AccountBaseView owner;
    final View.OnClickListener listener;
    final int tag;
    
    TagClickableSpan(final AccountBaseView owner, final View.OnClickListener listener, final int tag) {
        super();
        this.owner = owner;
        this.listener = listener;
        this.tag = tag;
    }
    
    @Override
    public void onClick(final View view) {
        if (Utils.isFastDoubleClick()) {
            return;
        }
        // A new View is used so the listener sees this span's tag, not the tag of the TextView
        // that was tapped.
        final View tagView = new View(view.getContext());
        tagView.setOnClickListener(listener);
        tagView.setTag(tag);
        tagView.performClick();
    }
}
