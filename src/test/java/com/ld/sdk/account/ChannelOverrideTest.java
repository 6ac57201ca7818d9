/*
 * Sets LD_CHANNEL in the app's manifest metadata to several values, reruns LdAccountMgr.init for
 * each, and reads channelId and sunChannelId from the JSON body of the /ld/config request each
 * init sent.
 */
package com.ld.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvenor.huanling.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServers;

/** LdAccountMgr.init: a channel "A-B" (LD_CHANNEL) overrides the manifest's channelId and sunChannelId. */
@RunWith(RobolectricTestRunner.class)
public class ChannelOverrideTest {

    @Test
    public void aChannelOfTwoNonEmptyPartsOverridesTheManifestChannel() {
        // AppHost.setUp runs once, before the repeated inits.
        AppHost.setUp();
        assertEquals("12/34", configChannel("12-34"));
        // A third part is ignored; only the first two are used.
        assertEquals("12/34", configChannel("12-34-5"));
        // A single part, an empty first part, and a missing value all keep the manifest channel,
        // which comes out as 1/1.
        assertEquals("1/1", configChannel("12"));
        assertEquals("1/1", configChannel("-34"));
        assertEquals("1/1", configChannel(null));
    }

    /** The channel the config request carried (the stand-in checks its sign) with LD_CHANNEL set to channel. */
    private static String configChannel(String channel) {
        Application app = RuntimeEnvironment.getApplication();
        // Edits the installed package's metadata in place through Robolectric's shadow, so the
        // next init reads the new value.
        Bundle metaData = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        metaData.putString("LD_CHANNEL", channel);
        int before = StandInServers.requests.size();
        // A one-element array lets the lambda store the result; 0 means no answer yet, and 1000 is
        // success.
        int[] code = {0};
        LdAccountMgr.getInstance().init(app, (c, msg) -> code[0] = c);
        AppHost.waitFor("the config answer", () -> code[0] != 0);
        assertEquals(1000, code[0]);
        String request = AppHost.sent(before).stream()
                .filter(r -> r.startsWith("POST /ld/config ")).findFirst().orElseThrow();
        // The recorded request is the prefix "POST /ld/config " followed by the JSON body, so the
        // prefix is cut off before parsing.
        JsonObject body = JsonParser.parseString(request.substring("POST /ld/config ".length())).getAsJsonObject();
        return body.get("channelId").getAsString() + "/" + body.get("sunChannelId").getAsString();
    }
}
