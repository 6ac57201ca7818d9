/*
 * Builds a modal tips dialog from the ld_dialog_tips layout and wires its close, logout and
 * download buttons to listener classes that receive the dialog. Listeners set through
 * setLogoutListener and setConfirmListener are stored in fields that those classes can read on a
 * tap. LogoutClickListener logs out only when the logout listener is set. Outside taps and the
 * back key cannot close the dialog.
 */
package com.ld.sdk.account.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.common.util.DialogLayoutUtil;
import com.ld.sdk.common.util.ResourceUtil;

public class TipsDialog extends Dialog {

    /**
     * LogoutClickListener calls logOutLogin and onConfirm only when this is non-null, so it must
     * be set before the exit button is tapped.
     */
    ExitConfirmCallback logoutListener;

    ConfirmListener confirmListener;

    /**
     * Shows one view and hides the other. When showOther is true, view becomes invisible but keeps
     * its space, and otherView becomes visible. When showOther is false, view is visible and
     * otherView is gone.
     */
    private void toggleVisibility(View view, View otherView, boolean showOther) {
        view.setVisibility(showOther ? View.INVISIBLE : View.VISIBLE);
        otherView.setVisibility(showOther ? View.VISIBLE : View.GONE);

    }

    public void setLogoutListener(ExitConfirmCallback logoutListener) {
        this.logoutListener = logoutListener;
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public TipsDialog(Context context) {
        // The dialog style is resolved by name at runtime through ResourceUtil.
        super(context, ResourceUtil.getIdentifier(context, "style", "KKKDialog"));
        setCanceledOnTouchOutside(false);
        // FEATURE_NO_TITLE must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        //绑定布局
        View view = LayoutInflater.from(context).inflate(ResourceUtil.getIdentifier(context, "layout", "ld_dialog_tips"), null);
        setContentView(view);

        // The cast assumes dialog_content_layout is a LinearLayout.
        DialogLayoutUtil.adjustLayout(context, (LinearLayout) ResourceUtil.findView(context, "dialog_content_layout", view));

        //关闭按钮
        ImageView dialogCloseIv = (ImageView) this.findViewById(ResourceUtil.getIdentifier(context, "id", "kkk_dialog_close"));
        Button logoutBtn = (Button) view.findViewById(ResourceUtil.getIdentifier(context, "id", "exit"));
        Button downloadBtn = (Button) view.findViewById(ResourceUtil.getIdentifier(context, "id", "download_app"));
        View exitHintView = ResourceUtil.findView(context, "exit_hint", view);
        TextView titleTv = (TextView) ResourceUtil.findView(context, "title_tv", view);
        // The title is hidden but keeps its space, and the exit hint is shown in its place.
        toggleVisibility(titleTv, exitHintView, true);
        dialogCloseIv.setOnClickListener(new CloseClickListener(this));
        logoutBtn.setOnClickListener(new LogoutClickListener(this));
        downloadBtn.setOnClickListener(new DownloadClickListener(this));


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key stops it from closing the dialog. Other keys get the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
