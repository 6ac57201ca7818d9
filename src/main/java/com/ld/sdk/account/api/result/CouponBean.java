package com.ld.sdk.account.api.result;

/**
 * One coupon of the user.
 */
public class CouponBean {
    public int id;
    public String couponDesc;
    /**
     * 0 unusable for this order, 1 usable.
     */
    public int useStatus;
    /**
     * 1 discount, 2 voucher.
     */
    public int couponType;
    /**
     * Expiry in epoch milliseconds; 0 never expires.
     */
    public long minDate;
    /**
     * The paid fraction of a discount coupon, e.g. "0.8".
     */
    public String couponRight;
    /**
     * Highest deduction; 0 means no cap.
     */
    public long maxNum;
    /**
     * Least order amount for a voucher; 0 means no condition.
     */
    public int useCondition;
    /**
     * Coins left to pay after this coupon.
     */
    public int deductionCoin;
}
