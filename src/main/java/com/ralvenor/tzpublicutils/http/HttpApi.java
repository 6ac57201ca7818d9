/*
 * Picks the test or production base host and derives the login, pay and tt endpoint URLs from it.
 */
package com.ralvenor.tzpublicutils.http;

public class HttpApi {

    private static String TEST_URL = "https://sdk-test.example/";
    /**
     * 正式环境域名
     */
    private static String URL      = "https://sdk.example/";

    /**
     * 获取api
     */
    public static String API() {
        return isTest ? TEST_URL : URL;
    }

    public static boolean isTest = false;

    /**
     * The URL fields are computed once at class load with isTest false, so a switch reaches them
     * only through this method; writing isTest directly changes API() but not them.
     */
    public static void setTest(boolean isTest) {
        HttpApi.isTest = isTest;
        loginURL = API() + "v1/sdk/login";
        orderURL = API() + "v1/sdk/pay";
        TT_URL = API() + "v1/log/tt";
    }

    /**
     * 登录地址
     */
    public static String loginURL = API() + "v1/sdk/login";
    /**
     * 支付地址
     */
    public static String orderURL = API() + "v1/sdk/pay";
    /**
     * tt上报地址
     */
    public static String TT_URL   = API() + "v1/log/tt";
}
