/*
 * Looks up a request path first in the app's assets and then in the download root. A file is
 * served only if the first ten hex digits of its MD5 appear in its name as "_<digits>.". resMd5
 * hashes through getFileMD5, which consumes and closes the stream, so each verified file is opened
 * a second time for the response. Every response has the same fixed MIME type and encoding, status
 * 200 and permissive CORS headers. A null result tells the caller to fall back to the normal load.
 */
package com.ralvenor.tzlibrary.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class WebViewUtils {
    private final String mimeType = "application/x-javascript";
    private final String encoding = "utf-8";

    /**
     * Returns a new instance on every call, so the synchronized methods only lock against calls on
     * that same instance.
     */
    public static WebViewUtils getInstance() {
        return new WebViewUtils();
    }

    public synchronized WebResourceResponse shouldInterceptRequest(Context context, Uri url) {
        if (url == null) {
            return null;
        }
        String resPath = url.getPath();
        if (TextUtils.isEmpty(resPath)) {
            return null;
        }
        // Paths beginning with "http", which also covers "https", are not looked up. The first
        // character, normally '/', is stripped so the rest is relative to both the assets and the
        // download root.
        if (resPath.startsWith("http") || resPath.startsWith("https") || TextUtils.isEmpty(resPath)) {
            return null;
        } else {
            resPath = resPath.substring(1);
            if (TextUtils.isEmpty(resPath)) {
                return null;
            }

            Map<String, String> responseHeader = new HashMap<String, String>();
            responseHeader.put("Access-Control-Allow-Origin", "*");
            responseHeader.put("Access-Control-Allow-Headers", "Content-Type");
            //先从assets中获取
            try {
                // A missing asset throws IOException, which is caught below, and the lookup moves
                // on to the download directory. The name check uses only the last path element, as
                // in "img/logo_abcdef0123.png".
                boolean InAssets = resMd5(context.getAssets().open(resPath), resPath);
                if (InAssets) {
                    return new WebResourceResponse(mimeType, encoding, 200, "ok", responseHeader, context.getAssets().open(resPath));
                }
            } catch (IOException e) {
            }

            try {
                String downPath = Tools.getDownPath(context);
                File file = new File(downPath + "/" + resPath);


                // Rejects relative paths that would escape the download root through ".." segments
                // or links, before the file is opened.
                if (!isInsideBase(new File(downPath), file)) {
                    return null;
                }

                if (!file.exists()) {
                    return null;
                }

                boolean InSd = resMd5(new FileInputStream(file), downPath + "/" + resPath);
                if (InSd) {
                    return new WebResourceResponse(mimeType, encoding, 200, "ok", responseHeader, new FileInputStream(file));
                }
            } catch (IOException e) {
            }
        }

        return null;

    }

    public synchronized boolean resMd5(InputStream fileInputStream, String filePath) {
        File file = new File(filePath);
        String fileMD5 = getFileMD5(fileInputStream);
        if (TextUtils.isEmpty(fileMD5)) {
            return false;
        }
        if (fileMD5.length() < 10) {
            return false;
        }
        String md5Prefix = fileMD5.substring(0, 10);//md5保留10位
        // If the content's MD5 starts with "abcdef0123", only names containing "_abcdef0123.",
        // such as "logo_abcdef0123.png", pass. A renamed or changed file fails.
        if (!file.getName().contains("_" + md5Prefix + ".")) {
            return false;
        }

        return true;
    }

    public synchronized String getFileMD5(InputStream inputStream) {
        byte buffer[] = new byte[1024];
        int len;
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            while ((len = inputStream.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Signum 1 keeps the digest positive. toString(16) drops leading zeros, and fillMD5
        // restores them by adding '0' at the front until there are 32 digits, so a 31-digit result
        // gains one.
        BigInteger bigInt = new BigInteger(1, digest.digest());
        return fillMD5(bigInt.toString(16));
    }

    private String fillMD5(String md5) {
        return md5.length() == 32 ? md5 : fillMD5("0" + md5);
    }

    private static boolean isInsideBase(File base, File target) {
        try {
            String basePath = base.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            return targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
