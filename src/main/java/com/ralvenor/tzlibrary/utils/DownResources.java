/*
 * Downloads one URL and saves its body under the app's download root at the same relative path as
 * the URL path, replacing any earlier file. writeUrToStrealm opens the connection and hands the
 * stream to saveResources. saveResources checks that the target stays inside the root, creates the
 * directories, copies the bytes and closes both streams. Failures are logged and swallowed, so
 * callers get no result.
 */
package com.ralvenor.tzlibrary.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class DownResources {
    /**
     * Root directory for saved files, fixed at construction from Tools.getDownPath.
     */
    private String SDPath = "";

    public DownResources(Context context) {
        SDPath = Tools.getDownPath(context);
    }

    /**
     * Blocks until the whole body is saved or an error is logged. The lock belongs to this
     * instance, so callers that each create a new DownResources are not serialized.
     */
    public synchronized void writeUrToStrealm(String urlStr) {
        if (TextUtils.isEmpty(urlStr)) {
            return;
        }
        URL url;
        InputStream inputStream;
        try {
            url = new URL(urlStr);
            String path = url.getPath();
            inputStream = url.openConnection().getInputStream();
            saveResources(inputStream, path);
        } catch (MalformedURLException e) {
            Log.i("TZ", e.getMessage() + "    1    " + urlStr);
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            Log.i("TZ", e.getMessage() + "     2   " + urlStr);
            e.printStackTrace();
        } catch (IOException e) {
            Log.i("TZ", e.getMessage() + "    3    " + urlStr);
            e.printStackTrace();
        }
    }

    private void saveResources(final InputStream input, String path) {

        // The path is split at its last '/'. For "/game/img/a_1.png", ResourcesName is "a_1.png"
        // and SavePath is "/game/img", so the target is SDPath + "/game/img/a_1.png".
        final String ResourcesName = path.substring(path.lastIndexOf("/") + 1);
        final String SavePath = path.substring(0, path.lastIndexOf("/"));

        // The canonical-path check rejects paths whose ".." segments or links would land outside
        // SDPath. The input stream is still closed before returning.
        if (!isInsideBase(new File(SDPath), new File(SDPath + SavePath + File.separator, ResourcesName))) {
            Log.i("TZ", "保存路径无效---->" + path);
            try {
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {
                Log.i("TZ", "保存异常2---->" + path);
            }
            return;
        }

        File filePath = new File(SDPath + SavePath);
        if (!filePath.exists()) {
            filePath.mkdirs();
        }

        OutputStream output = null;
        // 300 KB copy buffer; each pass writes exactly the number of bytes the read returned.
        final byte[] buff = new byte[300 * 1024];
        int hasReadLength = 0;
        try {

            File file = new File(SDPath + SavePath + File.separator, ResourcesName);
            if (file.exists()) {
                file.delete();

            }
            output = new FileOutputStream(file);
            while ((hasReadLength = input.read(buff)) != -1) {
                output.write(buff, 0, hasReadLength);
            }

            output.flush();
        } catch (Exception e) {
            Log.i("TZ", "保存异常1---->" + path);
            e.printStackTrace();
        } finally {
            try {

                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                Log.i("TZ", "保存异常2---->" + path);
            }
        }
    }

    /**
     * True only when the target's canonical path starts with the base's canonical path plus a
     * separator, so a sibling such as "/files2" never passes for the base "/files". An IOException
     * while resolving either path counts as outside.
     */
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
