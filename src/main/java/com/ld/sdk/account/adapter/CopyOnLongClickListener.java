/*
 * Copies the text of a message page's content view to the system clipboard on a long press and
 * shows a short toast. MsgViewPagerAdapter attaches one of these to each page and supplies the
 * Context through its package-private field.
 */
package com.ld.sdk.account.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.ld.sdk.common.util.LdToastUitl;

class CopyOnLongClickListener implements View.OnLongClickListener {

    final MsgViewPagerAdapter adapter;
    final MsgViewHolder holder;

    CopyOnLongClickListener(final MsgViewPagerAdapter adapter, final MsgViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) adapter.mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text is read when the press happens, so it matches whatever the view shows at that
        // moment. The clip label is null.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, holder.contentText.getText().toString()));
        LdToastUitl.ToastMessage(adapter.mContext, "已复制到剪贴板");
        // Returning true consumes the long press, so no other long-click handling runs for this
        // event.
        return true;
    }

}
