/*
 * A mutable holder for one purchase's fields. It does no validation or copying: each setter stores
 * exactly what it is given. A caller fills it field by field, and any field not yet set reads as
 * null, or 0 for buyNum. It holds no locks, so filling it and reading it belong on one thread.
 */
package com.ralvenor.tzpublicutils.bean;

/**
 * One purchase as the game page asks for it, plus the order id the server created.
 */
public class PayParm {

    /**
     * The price is kept as text and never parsed here, so a value such as "6.00" comes back
     * exactly as it was set.
     */
    private String price;
    private String goodsName;
    private String goodsID;
    private String serverID;
    private String serverName;
    private int buyNum;
    private String roleID;
    private String roleName;
    private String tzOrderID;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsID(String goodsID) {
        this.goodsID = goodsID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getTzOrderID() {
        return tzOrderID;
    }

    public void setTzOrderID(String tzOrderID) {
        this.tzOrderID = tzOrderID;
    }
}
