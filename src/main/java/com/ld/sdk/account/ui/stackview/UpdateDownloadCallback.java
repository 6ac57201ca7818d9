/*
 * Updates the app-update screen from download events, keeping the button label that
 * UpdateButtonClickListener branches on. Progress fills the bar and a percentage, completion
 * switches to install, and errors offer a retry until too many have occurred.
 */
package com.ld.sdk.account.ui.stackview;

import android.view.View;

import com.ld.sdk.account.api.UpdateDownloadListener;
import com.ld.sdk.common.util.CommonUtil;
import com.ld.sdk.common.util.LdToastUitl;

class UpdateDownloadCallback implements UpdateDownloadListener {

    final AppUpdateView owner;

    UpdateDownloadCallback(AppUpdateView appUpdateView) {
        owner = appUpdateView;
    }

    @Override
    public void complete(String apkPath) {
        // The button shows the install label even when no path arrives; then only the error toast
        // follows.
        owner.downloadButton.setVisibility(View.VISIBLE);
        owner.downloadButton.setText("安装");
        if (apkPath != null) {
            owner.apkPath = apkPath;
            CommonUtil.installApk(owner.context, owner.apkPath);
            return;
        }
        LdToastUitl.ToastMessage(owner.context, "安装出错");
    }

    @Override
    public void error() {
        owner.errorCount += 1;
        owner.downloadButton.setVisibility(View.VISIBLE);
        // Worked example: errors 1 to 4 offer "重新更新" for a retry; the fifth makes errorCount 5 and
        // switches to "联系客服".
        if (owner.errorCount <= 4) {
            owner.progressText.setText("下载出错");
            owner.downloadButton.setText("重新更新");
            return;
        }
        owner.progressText.setText("更新失败，请联系客服");
        owner.downloadButton.setText("联系客服");
    }

    @Override
    public void progress(int progress) {
        owner.progressBar.setProgress(progress);
        owner.progressText.setText(progress + "%");
    }
}
