/*
 * Runnable that refreshes the coupon list through the account manager when it runs.
 */
package com.ld.sdk;

class AccountRefreshTask implements Runnable {

    final UserAccountMgr accountMgr;

    AccountRefreshTask(UserAccountMgr accountMgr) {
        this.accountMgr = accountMgr;
    }

    @Override
    public void run() {
        accountMgr.requestCouponList();
    }
}
