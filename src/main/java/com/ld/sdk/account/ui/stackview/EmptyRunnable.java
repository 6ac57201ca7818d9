/*
 * A Runnable whose run does nothing; it holds its UpdateView but never uses it.
 */
package com.ld.sdk.account.ui.stackview;

class EmptyRunnable implements Runnable {

    final UpdateView owner;

    EmptyRunnable(UpdateView updateView) {
        owner = updateView;
    }

    @Override
    public void run() {
    }
}
