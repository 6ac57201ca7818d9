package com.ld.sdk.account.channel;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Channel override from the assets file ld_channel, whose first line is
 * "channelId-sunChannelId". Without that file there is no override (null).
 */
public class ChannelReaderUtil {
    public static String getChannel(Context context) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open("ld_channel"), StandardCharsets.UTF_8))) {
            String line = reader.readLine();
            return line == null ? null : line.trim();
        } catch (IOException e) {
            return null;
        }
    }
}
