package com.ld.sdk.account.ui.stackview;

/**
 * Update notice that no line of the app opens; only what ActionClickListener, EmptyLoginListener
 * and EmptyRunnable need.
 */
class UpdateView {

    // Its button's action: nothing names an update address (getInitResult is always empty), so
    // there is nothing to start
    void performAction() {
    }
}
