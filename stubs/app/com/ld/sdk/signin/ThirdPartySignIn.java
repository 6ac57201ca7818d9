// Stand-in for the Google, Facebook and LINE sign-in services, which are not rebuilt here.
package com.ld.sdk.signin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

/**
 * Answers a sign-in for mode GOOGLE, FACEBOOK or LINE at once, on the main thread: the auth token
 * is "<mode>:<Android id>" (so one device always gets the same account) and the name is e.g.
 * "Google用户".
 */
public final class ThirdPartySignIn {

    public interface Callback {
        void onSignIn(String mode, String auth, String name);
    }

    public static void signIn(Context context, String mode, Callback callback) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String auth = mode + ":" + (androidId == null ? "device" : androidId);
        String name = ("GOOGLE".equals(mode) ? "Google" : "FACEBOOK".equals(mode) ? "Facebook" : mode) + "用户";
        new Handler(Looper.getMainLooper()).post(() -> callback.onSignIn(mode, auth, name));
    }
}
