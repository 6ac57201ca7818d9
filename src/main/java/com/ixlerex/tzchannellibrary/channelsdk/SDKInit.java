/*
 * sdkInit takes a context, game id and channel id and ignores all three.
 */
package com.ixlerex.tzchannellibrary.channelsdk;

import android.content.Context;

public class SDKInit {

    public static void sdkInit( Context context,String gameid, String channelid){
    }
}
