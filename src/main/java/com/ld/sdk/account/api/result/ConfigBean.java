/*
 * Plain public-field holder for server-supplied configuration flags and URLs, with no logic of its
 * own.
 */
package com.ld.sdk.account.api.result;

public class ConfigBean {

    public int isWork;
    public String facebookLoginUrl;
    public String lineLoginUrl;
    public String couponUseUrl;
    public int isCoupon;
    public int isPay;
    public String productUrl;
    public String termsOfServiceUrl;
    public String privacyPolicyUrl;
}
