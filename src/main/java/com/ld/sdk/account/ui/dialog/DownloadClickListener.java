package com.ld.sdk.account.ui.dialog;

import android.content.Context;
import android.view.View;

import com.ld.sdk.common.util.CommonUtil;

/**
 * Download button of TipsDialog: opens the game's store page, then closes the dialog as a stay
 * (the game keeps running).
 */
class DownloadClickListener implements View.OnClickListener {
    final TipsDialog dialog;

    DownloadClickListener(TipsDialog tipsDialog) {
        this.dialog = tipsDialog;
    }

    @Override
    public void onClick(View view) {
        Context context = dialog.getContext();
        CommonUtil.openLink(context, CommonUtil.LINK_TYPE_URL,
                "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        if (dialog.confirmListener != null) {
            dialog.confirmListener.onClick();
        }
    }
}
