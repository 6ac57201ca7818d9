package com.ld.sdk.account.entry.info;

/**
 * The role the player entered the game with, reported through ApiClient.reportRoleInfo.
 */
public class GameRoleInfo {
    public String serverId;
    public String serverName;
    public String roleId;
    public String roleName;
    public String roleType;
    public String level;
    public String money;
    public int vipLevel;
    public int powerNum;
}
