package com.ld.sdk.common.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.ld.sdk.account.api.result.CouponBean;

import java.io.File;
import java.math.BigDecimal;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class CommonUtil {
    private static final String TAG = "CommonUtil";

    /**
     * Message link types (AccountMsgInfo.linkType as a string). Every type opens its link; after
     * the two dismiss types the message dialog is told to close.
     */
    public static final String LINK_TYPE_URL = "2";
    public static final String LINK_TYPE_DISMISS = "3";
    public static final String LINK_TYPE_DISMISS_ALT = "4";

    private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static boolean isEmpty(CharSequence s) {
        return TextUtils.isEmpty(s);
    }

    /**
     * An amount in cents without trailing zeros: 100 gives "1", 150 "1.5", 199 "1.99".
     */
    public static String formatAmount(long cents) {
        return BigDecimal.valueOf(cents, 2).stripTrailingZeros().toPlainString();
    }

    /**
     * A price in cents with two decimals: 100 gives "1.00", 199 "1.99".
     */
    public static String formatPrice(long cents) {
        return BigDecimal.valueOf(cents, 2).toPlainString();
    }

    /**
     * Epoch milliseconds as "yyyy-MM-dd".
     */
    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }

    /**
     * Counts the coupons whose ids were not seen by an earlier call, then records all of them as
     * seen in the preferences under prefKey.
     */
    public static int getNewCouponCount(Context context, List<CouponBean> coupons, String prefKey) {
        SharedPreferences prefs = PreferenceHelper.getPreferences(context);
        Set<String> seen = new HashSet<>(prefs.getStringSet(prefKey, new HashSet<String>()));
        int count = 0;
        for (CouponBean coupon : coupons) {
            if (seen.add(String.valueOf(coupon.id))) {
                count++;
            }
        }
        prefs.edit().putStringSet(prefKey, seen).apply();
        return count;
    }

    /**
     * Hands the downloaded APK to the system installer.
     */
    public static void installApk(Context context, String path) {
        if (path == null) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (Exception e) {
            Log.w(TAG, "cannot install " + path, e);
        }
    }

    /**
     * Opens url in the browser, whatever the link type.
     */
    public static void openLink(Context context, String linkType, String url) {
        if (isEmpty(url)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no app opens " + url, e);
        }
    }

    public static void openWebPage(Context context, String linkType, String url) {
        openLink(context, linkType, url);
    }

    /**
     * 10 lower-case letters and digits, starting with a letter (quick-register name and password).
     */
    public static String randomString() {
        StringBuilder sb = new StringBuilder();
        sb.append(RANDOM_CHARS.charAt(RANDOM.nextInt(26)));
        for (int i = 1; i < 10; i++) {
            sb.append(RANDOM_CHARS.charAt(RANDOM.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
