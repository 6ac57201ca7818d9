package com.ld.sdk.account.entry.info;

import java.io.Serializable;

/**
 * One message or notice, kept in Session.notice.
 */
public class AccountMsgInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String msgTitle;
    public String msgImgUrl;
    public String msgContent;
    /**
     * Epoch milliseconds.
     */
    public long createTime;
    /**
     * Compared as a string with the CommonUtil.LINK_TYPE_* constants.
     */
    public int linkType;
    public String msgLink;
}
