/*
 * Called by UserDeleteConfirmListener with the username once its account file is deleted.
 */
package com.ld.sdk.account.adapter;

/**
 * 移除用户区域时对应账号移出列表的监听器
 */

public interface OnUserRemovedListener {
    void onUserRemoved(String userName);
}
