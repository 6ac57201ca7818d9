/*
 * Drives the update button on the app-update screen by reading its current label, which
 * UpdateDownloadCallback keeps up to date. A label equal to "安装" installs the downloaded APK, one
 * containing "更新" starts a download, and one containing "联系客服" opens the feedback page.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ld.sdk.DownloadManager;
import com.ld.sdk.account.api.result.InitResult;
import com.ld.sdk.common.util.CommonUtil;

class UpdateButtonClickListener implements View.OnClickListener {

    final AppUpdateView owner;
    final Activity activity;
    final InitResult result;
    final TextView titleView;

    UpdateButtonClickListener(AppUpdateView owner, Activity activity, InitResult result, TextView titleView) {
        this.owner = owner;
        this.activity = activity;
        this.result = result;
        this.titleView = titleView;
    }

    @Override
    public void onClick(View view) {
        String buttonText = this.owner.downloadButton.getText().toString();
        // Only UpdateDownloadCallback.complete sets this label, so apkPath is whatever that call
        // stored.
        if (buttonText.equals("安装")) {
            CommonUtil.installApk(this.owner.context, this.owner.apkPath);
        } else if (buttonText.contains("更新")) {
            // Resets a retry label back to plain "更新" before the download restarts.
            this.owner.downloadButton.setText("更新");
            DownloadManager.getInstance().download(this.activity, this.result.appdownloadurl, this.owner.downloadListener);
            this.titleView.setVisibility(View.GONE);
            this.owner.downloadButton.setVisibility(View.INVISIBLE);
            this.owner.progressLayout.setVisibility(View.VISIBLE);
        } else if (buttonText.contains("联系客服")) {
            // Uses the feedback URL from the init result when present, or a fixed page otherwise.
            if (this.result.feedbackUrl != null) {
                CommonUtil.openWebPage(this.owner.context, "2", this.result.feedbackUrl);
            } else {
                CommonUtil.openWebPage(this.owner.context, "2", "https://www.vendor.example/");
            }
        }
    }
}
