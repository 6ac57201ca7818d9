package com.ld.sdk.account.api;

public interface ExitCallBack {
    /**
     * @param exit true when the player confirmed leaving the game
     */
    void onFinish(boolean exit);
}
