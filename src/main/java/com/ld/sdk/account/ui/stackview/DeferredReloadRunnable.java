/*
 * Wraps a call to the register panel's requestServerCodeAndLoadCaptcha so it can run later as a
 * Runnable, using the refresh flag given at construction.
 */
package com.ld.sdk.account.ui.stackview;

class DeferredReloadRunnable implements Runnable {
    final RegisterPanel owner;
    final boolean refresh;

    DeferredReloadRunnable(RegisterPanel owner, boolean refresh) {
        this.owner = owner;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        owner.requestServerCodeAndLoadCaptcha(refresh);
    }
}
