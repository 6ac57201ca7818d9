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
    final TextView view;

    UpdateButtonClickListener(AppUpdateView appUpdateView, Activity activity2, InitResult initResult, TextView textView) {
        owner = appUpdateView;
        activity = activity2;
        result = initResult;
        view = textView;
    }

    @Override
    public void onClick(View view2) {
        String charSequence = this.owner.downloadButton.getText().toString();
        if (charSequence.equals("安装")) {
            CommonUtil.installApk(this.owner.context, this.owner.apkPath);
        } else if (charSequence.contains("更新")) {
            this.owner.downloadButton.setText("更新");
            DownloadManager.getInstance().download(this.activity, this.result.appdownloadurl, this.owner.downloadListener);
            this.view.setVisibility(View.GONE);
            this.owner.downloadButton.setVisibility(View.INVISIBLE);
            this.owner.progressLayout.setVisibility(View.VISIBLE);
        } else if (charSequence.contains("联系客服")) {
            if (this.result.feedbackUrl != null) {
                CommonUtil.openWebPage(this.owner.context, "2", this.result.feedbackUrl);
            } else {
                CommonUtil.openWebPage(this.owner.context, "2", "https://www.vendor.example/");
            }
        }
    }
}
