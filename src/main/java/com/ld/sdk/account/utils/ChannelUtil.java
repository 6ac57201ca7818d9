package com.ld.sdk.account.utils;

import android.content.Context;

import java.util.Map;

/**
 * Channel override from the manifest meta-data LD_CHANNEL ("channelId-sunChannelId"). Without
 * that key there is no override.
 */
public class ChannelUtil {
    public static String getChannel(Context context) {
        Map<String, String> metaData = Utils.getMetaData(context);
        return metaData == null ? null : metaData.get("LD_CHANNEL");
    }
}
