/*
 * Plain holder for the update text, download address and feedback address.
 */
package com.ld.sdk.account.api.result;

/**
 * App update info.
 */
public class InitResult {
    public String appupdatecontent;
    public String appdownloadurl;
    public String feedbackUrl;
}
