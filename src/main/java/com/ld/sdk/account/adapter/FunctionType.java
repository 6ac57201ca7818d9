/*
 * Names the three menu entries that FunctionAdapter can list, in display order.
 */
package com.ld.sdk.account.adapter;

public enum  FunctionType {

	TYPE_USER_INFO,
	TYPE_COUPON,
	TYPE_WELFARE;

}
