package com.ld.sdk.account.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.ld.sdk.common.util.ResourceUtil;

/**
 * Popup placed next to an anchor point. AnchorLayoutListener writes absolute x/y into
 * windowParams, and ShowPanelTask reveals panelView once the window has moved.
 */
class AnchoredPopupDialog extends Dialog {

    WindowManager.LayoutParams windowParams;
    View contentView;
    View panelView;

    AnchoredPopupDialog(Context context, View contentView, View panelView) {
        super(context, ResourceUtil.getResourceId(context, "style", "KKKDialog"));
        this.contentView = contentView;
        this.panelView = panelView;
        setContentView(contentView);
        // Absolute placement: x/y count from the top left corner.
        windowParams = getWindow().getAttributes();
        windowParams.gravity = Gravity.TOP | Gravity.LEFT;
        // Hidden but measured until it is positioned.
        panelView.setVisibility(View.INVISIBLE);
    }
}
