/*
 * Declares one callback that is told whether a panel is now visible.
 */
package com.ld.sdk.account.ui.dialog;

public interface PanelToggleCallback {
    public void onToggle(boolean isVisible);
}
