/*
 * Holds process-wide static settings for the app. init() fills the game URL, channel ID and app ID
 * from SystemUtil using the application context, and the channel lookup in HttpRequestFactory can
 * later overwrite several of these fields.
 */
package com.ralvenor.huanling.application;

import com.ralvenor.huanling.utils.SystemUtil;

/**
 * 常用静态变量
 */
public class Constants {
    /**
     * 游戏地址
     */
    public static String WEB_GAME_URL = "";
    /**
     * 渠道商ID
     */
    public static String CHANNEL_ID = "";
    /**
     * 状态
     */
    public static String STATUS = "";
    public static String TERRACE = "";
    /**
     * 游戏ID
     */
    public static String APP_ID = "";

    public static void init() {
        WEB_GAME_URL = SystemUtil.getGameUrl(MyApplication.getAppContext());
        CHANNEL_ID = SystemUtil.getCpsId(MyApplication.getAppContext());
        APP_ID = SystemUtil.getId(MyApplication.getAppContext(),"APP_ID");
    }

}
