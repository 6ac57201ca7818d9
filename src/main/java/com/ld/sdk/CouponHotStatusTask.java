/*
 * Runnable that calls showCouponHotStatus on the given user-center window when run.
 */
package com.ld.sdk;

class CouponHotStatusTask implements Runnable {

    final UserCenterPopupWindow window;

    CouponHotStatusTask(UserCenterPopupWindow window) {
        this.window = window;
    }

    @Override
    public void run() {
        window.showCouponHotStatus();
    }
}
