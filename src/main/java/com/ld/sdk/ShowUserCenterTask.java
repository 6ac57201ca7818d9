/*
 * Opens the user center at a page: builds a new popup if none is showing, otherwise switches the
 * open one to that page, then hides the floating view until the popup is dismissed.
 */
package com.ld.sdk;

class ShowUserCenterTask implements Runnable {

    final UserAccountMgr mgr;
    final int pageIndex;

    ShowUserCenterTask(UserAccountMgr mgr, int pageIndex) {
        this.mgr = mgr;
        this.pageIndex = pageIndex;
    }

    @Override
    public void run() {
        if (mgr.popupWindow == null || !mgr.popupWindow.isShowing())
            mgr.popupWindow = new UserCenterPopupWindow(mgr.activity, true, pageIndex);
        else
            mgr.popupWindow.intentPage(pageIndex);
        LdSdkManger.getInstance().hideFlowView(mgr.activity);
        // Each run installs a fresh dismiss listener, which replaces any earlier one.
        mgr.popupWindow.setOnDismissListener(new PopupDismissListener(this));
    }
}
