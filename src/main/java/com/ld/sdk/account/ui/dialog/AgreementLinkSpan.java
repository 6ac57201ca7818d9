/*
 * Opens the agreement page for the tapped title. It calls LdSdkManger.jumpPage with code 33 for
 * the user agreement, 35 for the privacy agreement and 36 for the third-party sharing list.
 */
package com.ld.sdk.account.ui.dialog;

import android.text.style.ClickableSpan;
import android.view.View;

import com.ld.sdk.LdSdkManger;
import com.ld.sdk.account.utils.Utils;

/**
 * 协议链接点击，跳转到对应协议页面
 */
class AgreementLinkSpan extends ClickableSpan {
    final AgreementEmpowerDialog dialog;
    final String linkType;
    final String pageArg;

    AgreementLinkSpan(AgreementEmpowerDialog dialog, String linkType, String pageArg) {
        this.dialog = dialog;
        this.linkType = linkType;
        this.pageArg = pageArg;
    }

    @Override
    public void onClick(View view) {
        // Taps that Utils.isFastDoubleClick reports as a fast double click are dropped.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        // A title that matches none of the three does nothing.
        if (linkType.equals("【用户协议】")) {
            LdSdkManger.getInstance().jumpPage(dialog.context, pageArg, 33);
        } else if (linkType.equals("【隐私协议】")) {
            LdSdkManger.getInstance().jumpPage(dialog.context, pageArg, 35);
        } else if (linkType.equals("【第三方信息共享清单】")) {
            LdSdkManger.getInstance().jumpPage(dialog.context, pageArg, 36);
        }
    }
}
