package com.ld.sdk;

/**
 * Runnable wrapper so showCouponHotStatus can be posted to run later.
 */
class CouponHotStatusTask implements Runnable {

    final UserCenterPopupWindow window;

    CouponHotStatusTask(UserCenterPopupWindow usercenterpopupwindow) {
        window = usercenterpopupwindow;
    }

    @Override
    public void run() {
        window.showCouponHotStatus();
    }
}
