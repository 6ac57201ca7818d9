/*
 * Builds the app-update screen and holds the state shared by its two helpers.
 * UpdateButtonClickListener reads the download button's text to choose between downloading,
 * installing and contacting support. UpdateDownloadCallback, held in downloadListener, rewrites
 * that text, the progress views, apkPath and errorCount as the download advances. The button label
 * is thus what carries the update state from one click to the next.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ld.sdk.account.LdAccountMgr;
import com.ld.sdk.account.api.UpdateDownloadListener;
import com.ld.sdk.account.api.result.InitResult;
import com.ld.sdk.common.util.ResourceUtil;

public class AppUpdateView extends AccountBaseView {

    Context context;
    TextView progressText;
    Button downloadButton;
    ProgressBar progressBar;
    View progressLayout;
    String apkPath;
    /**
     * Counts failed downloads for this view; UpdateDownloadCallback switches the button to the
     * contact-support label once it exceeds 4.
     */
    int errorCount;
    /**
     * Built at field initialization so it exists before initViews wires the button that passes it
     * to the downloader.
     */
    UpdateDownloadListener downloadListener = new UpdateDownloadCallback(this);

    public AppUpdateView(Activity activity, View.OnClickListener clickListener) {
        super(activity, "ld_app_update_layout");
        initViews(activity, clickListener);
    }

    private void initViews(Activity activity, View.OnClickListener clickListener) {
        context = activity;
        final InitResult initResult = LdAccountMgr.getInstance().getInitResult();
        final TextView titleView = (TextView) ResourceUtil.findView(context, "update_desc_text", rootView);
        // Falls back to a built-in message when the init result carries no update text.
        titleView.setText(initResult.appupdatecontent == null ? "发现重大版本更新，请进行更新" : initResult.appupdatecontent);
        downloadButton = (Button) ResourceUtil.findView(context, "download_btn", rootView);
        progressLayout = ResourceUtil.findView(context, "progress_layout", rootView);
        progressBar = (ProgressBar) ResourceUtil.findView(context, "progressbar", rootView);
        progressText = (TextView) ResourceUtil.findView(context, "progress_text", rootView);
        downloadButton.setOnClickListener(new UpdateButtonClickListener(this, activity, initResult, titleView));
    }
}
