/*
 * Keeps one shared set of client identity values (device id, language, app id, channel id, version
 * string, numeric version code and user id), which HttpRequest puts into headers and POST bodies
 * and HttpManager checks before reporting. Nothing is filled in here: each field stays null, or 0
 * for the version code, until a caller sets it, so the setters must run before requests go out.
 */
package com.ralvenor.tzpublicutils;

public class GlobalUtils {

    /**
     * 设备号
     */
    private      String uuid;
    /**
     * 语言
     */
    private      String language;
    /**
     * appid
     */
    private      String AppId;
    /**
     * 渠道id
     */
    private      String channel_id;
    /**
     * 应用版本号
     */
    private      String app_ver;
    /**
     * ver
     */
    private      int    getVersionCode;
    /**
     * 用户id
     */
    private      String user_id;

    private static GlobalUtils globalUtils;

    /**
     * Creates the instance on first use, checking again under the class lock so that two threads
     * arriving together construct only one.
     */
    public static GlobalUtils getInstance(){
        if (globalUtils == null) {
            synchronized (GlobalUtils.class) {
                if (globalUtils == null) {
                    globalUtils = new GlobalUtils();
                }
            }
        }
        return globalUtils;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getAppId() {
        return AppId;
    }

    public void setAppId(String appId) {
        AppId = appId;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getApp_ver() {
        return app_ver;
    }

    public void setApp_ver(String app_ver) {
        this.app_ver = app_ver;
    }

    public int getGetVersionCode() {
        return getVersionCode;
    }

    public void setGetVersionCode(int getVersionCode) {
        this.getVersionCode = getVersionCode;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
