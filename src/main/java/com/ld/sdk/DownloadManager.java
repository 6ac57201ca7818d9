/*
 * Fetches one update file over HTTP into the app's external Downloads folder. download picks the
 * target file and starts a thread. run checks the status code, streams the body to disk in 8 KB
 * reads and posts every listener call to the main looper. A failed status or read deletes the
 * partial file and reports error. The connection is closed on every path.
 */
package com.ld.sdk;

import android.app.Activity;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ld.sdk.account.api.UpdateDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an update APK on a background thread. The listener hears on the main thread:
 * progress(percent) while it runs, then complete(path), complete(null) when the file cannot be
 * written, or error() when the download fails (also for a null url, which URL rejects).
 */
public class DownloadManager {
    private static final String TAG = "LdDownload";
    private static DownloadManager instance;
    /**
     * Bound to the main looper at construction, so every listener call runs on the main thread
     * whatever thread posts it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public void download(Activity activity, final String url, final UpdateDownloadListener listener) {
        // The name is fixed, so each download overwrites the file left by the one before.
        final File target = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
        // Each call starts its own thread, and download returns before any byte is read.
        new Thread(() -> run(url, target, listener), "ld-download").start();
    }

    private void run(String url, File target, UpdateDownloadListener listener) {
        HttpURLConnection conn = null;
        try {
            // A null or malformed url throws MalformedURLException, an IOException, so it ends in
            // the catch below as error().
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Timeouts are in milliseconds: 15 s to connect and 30 s for each read.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            // Integer division keeps only the status class: 200 and 204 give 2 and pass, while 304
            // gives 3 and 404 gives 4, and both of those throw.
            if (conn.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            // This is -1 when the server sends no length, and then no progress is posted at all.
            long total = conn.getContentLengthLong();
            OutputStream out;
            try {
                // The file is opened outside the try-with-resources, so a file that cannot be
                // written is reported as complete(null) rather than as a download error.
                out = new FileOutputStream(target);
            } catch (IOException e) {
                Log.w(TAG, "cannot write " + target, e);
                // It returns without deleting target, and the finally block still disconnects.
                mainHandler.post(() -> listener.complete(null));
                return;
            }
            int lastPercent = -1;
            // Naming out again as o puts it under try-with-resources, so the file is closed even
            // when a read throws.
            try (InputStream in = conn.getInputStream(); OutputStream o = out) {
                byte[] buf = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buf)) != -1) {
                    o.write(buf, 0, n);
                    done += n;
                    if (total > 0) {
                        // Example: with total 20000, after 8192 bytes (8192*100/20000) = 40, after
                        // 16384 bytes 81, and at 20000 bytes 100.
                        final int percent = (int) (done * 100 / total);
                        // A percent is posted only when it changes, so many small reads with the
                        // same percent post one message.
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            // The lambda needs the final copy of percent made for this loop pass.
                            mainHandler.post(() -> listener.progress(percent));
                        }
                    }
                }
            }
            final String path = target.getAbsolutePath();
            // complete is posted only after both streams are closed, so the file is whole when the
            // listener reads the path.
            mainHandler.post(() -> listener.complete(path));
        } catch (IOException e) {
            Log.w(TAG, "download failed: " + url, e);
            // Removes the partly written file, so a failed download leaves no truncated APK
            // behind.
            target.delete();
            mainHandler.post(listener::error);
        } finally {
            if (conn != null) {
                // Runs after every outcome, including the early return when the file cannot be
                // opened.
                conn.disconnect();
            }
        }
    }
}
