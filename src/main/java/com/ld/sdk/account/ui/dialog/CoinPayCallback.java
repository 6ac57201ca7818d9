/*
 * Handles the server's answer to a coin payment notification for PayDialog: it ends the loading
 * state and reports success or failure to the PayCallback.
 */
package com.ld.sdk.account.ui.dialog;

import android.view.View;

import com.ld.sdk.account.LdAccountMgr;
import com.ld.sdk.account.api.result.CoinPayResponseBean;
import com.ld.sdk.account.listener.RequestCallback;
import com.ld.sdk.common.util.LdToastUitl;
import com.ld.sdk.common.util.ResourceUtil;

class CoinPayCallback implements RequestCallback {
    final PayDialog dialog;

    CoinPayCallback(PayDialog payDialog) {
        this.dialog = payDialog;
    }

    @Override
    public void callback(Object response) {
        handlePayResult((CoinPayResponseBean) response);
    }

    public void handlePayResult(CoinPayResponseBean coinPayResponseBean) {
        // Results that arrive after the dialog has closed are dropped without calling PayCallback.
        if (dialog.isShowing() && dialog.loadingLayout != null) {
            dialog.loadingLayout.setVisibility(View.INVISIBLE);
            dialog.loadingAnimation.stop();
            if (coinPayResponseBean != null && coinPayResponseBean.data) {
                dialog.dismiss();
                dialog.payCallback.paySuccess(coinPayResponseBean.uid, dialog.orderId + "", coinPayResponseBean.time + "");
            } else if(coinPayResponseBean != null && coinPayResponseBean.code == 3003) {
                LdToastUitl.ToastMessage(dialog.getContext(), ResourceUtil.getString(dialog.getContext(), "ld_fail_code_3003"));
            }else {
                dialog.dismiss();
                // A null response has no code, so -1123 is passed to byCodeGetDesc for the failure
                // text.
                dialog.payCallback.payFail(LdAccountMgr.getInstance().byCodeGetDesc(coinPayResponseBean != null ? coinPayResponseBean.code : -1123));
            }
        }
    }
}
