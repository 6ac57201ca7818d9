/*
 * Callback MsgViewPagerAdapter fires after opening a link of either dismiss type.
 */
package com.ld.sdk.account.adapter;

public interface MsgJumpListener {

    void onJump();

}
