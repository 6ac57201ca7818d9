/*
 * Robolectric tests of the game WebView's client in TZActivity, run through its shadowed
 * WebViewClient. The first group covers shouldInterceptRequest with GameServer files and the
 * request list. Resources that may be cached are served from the external files folder when the
 * file's content MD5 matches the hex in its name; otherwise they are downloaded there and the page
 * loads them itself. A second group covers the load-error panel and the reload on tap. Another
 * covers the answer to an SSL error. The last group tests the path and MD5 rules directly through
 * ResSave, ResourceLinkProcessing and WebViewUtils.
 */
package com.ralvenor.tzlibrary.View;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;

import com.ralvenor.huanling.AppHost;
import com.ralvenor.huanling.R;
import com.ralvenor.huanling.activity.TZActivity;
import com.ralvenor.tzlibrary.utils.ResSave;
import com.ralvenor.tzlibrary.utils.ResourceLinkProcessing;
import com.ralvenor.tzlibrary.utils.WebViewUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.GameServer;
import standin.StandInServers;

/** The game WebView's client: resource cache, load error panel, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class GameWebViewClientTest {
    /**
     * Origin of every test URL; only the path and query vary between cases.
     */
    private static final String HOST = "https://game.example";

    @Test
    public void cacheableFilesAreServedFromTheDownloadFolderOrDownloadedThere() throws Exception {
        TZActivity activity = AppHost.launch().get();
        MyBridgeWebView webview = activity.findViewById(R.id.webview);
        File dir = activity.getExternalFilesDir(null);
        byte[] png = "png bytes of the button".getBytes(StandardCharsets.UTF_8);
        // The name carries the first ten hex digits of the content's MD5, the match rule tested
        // further down.
        String path = "/res/ui/btn_" + md5(png).substring(0, 10) + ".png";
        GameServer.files.put(path, png);
        File file = new File(dir, path);
        file.getParentFile().mkdirs();
        // A file at the same relative path whose content does not match the name's hash, so the
        // first request must replace it.
        Files.write(file.toPath(), "stale".getBytes(StandardCharsets.UTF_8));

        // The name's MD5 does not match the saved file: downloaded over it, the page loads it normally.
        assertNull(intercept(webview, HOST + path));
        assertTrue(StandInServers.requests.contains("GET " + path + " "));
        assertArrayEquals(png, Files.readAllBytes(file.toPath()));

        // Now it matches: served from the download folder without a request.
        int requests = StandInServers.requests.size();
        // The query string does not stop the match: the same saved file is served.
        WebResourceResponse served = intercept(webview, HOST + path + "?v=2");
        assertEquals(200, served.getStatusCode());
        assertArrayEquals(png, served.getData().readAllBytes());
        // An unchanged request count proves the bytes came from disk, not from the server.
        assertEquals(requests, StandInServers.requests.size());

        // Not cacheable (the h5 folder, other file types) or outside the download folder: neither served nor saved.
        String h5 = "/h5/ui/btn_" + md5(png).substring(0, 10) + ".png";
        GameServer.files.put(h5, png);
        assertNull(intercept(webview, HOST + h5));
        assertNull(intercept(webview, HOST + "/res/main.js"));
        assertEquals(requests, StandInServers.requests.size());
        // The h5 file was not written, so uncached paths leave nothing in the folder.
        assertFalse(new File(dir, h5).exists());
        // "/res/../../name" resolves against the files folder to its parent, where outside is
        // written with matching content; a hit would serve it and a download would overwrite it
        // with "other".
        String escape = "/res/../../btn_" + md5(png).substring(0, 10) + ".png";
        File outside = new File(dir.getParentFile(), new File(escape).getName());
        Files.write(outside.toPath(), png);
        GameServer.files.put(escape, "other".getBytes(StandardCharsets.UTF_8));
        assertNull(intercept(webview, HOST + escape));
        // The file outside the folder still holds its own bytes, so the escaping path was neither
        // served nor downloaded over it.
        assertArrayEquals(png, Files.readAllBytes(outside.toPath()));
    }

    @Test
    public void pageLoadErrorShowsThePanelAndATapReloads() {
        TZActivity activity = AppHost.launch().get();
        MyBridgeWebView webview = activity.findViewById(R.id.webview);
        WebViewClient client = shadowOf(webview).getWebViewClient();
        View panel = activity.findViewById(R.id.web_error_ll);
        View splash = activity.findViewById(R.id.web_splash);
        // A finished page load hides the splash.
        client.onPageFinished(webview, HOST + "/h5/index.html?token=t");
        assertEquals(View.GONE, splash.getVisibility());

        // Errors while loading a script, which is not for the main frame, leave the panel hidden.
        client.onReceivedError(webview, request(HOST + "/h5/js/game.js", false), error());
        assertEquals(View.INVISIBLE, panel.getVisibility());
        // An .html page that is not the main frame still shows the panel.
        client.onReceivedError(webview, request(HOST + "/h5/frame.html?x=1", false), error());
        assertEquals(View.VISIBLE, panel.getVisibility());

        // A tap on the error text hides the panel, shows the splash again and reloads the WebView
        // once.
        activity.findViewById(R.id.web_error_text).performClick();
        assertEquals(View.INVISIBLE, panel.getVisibility());
        assertEquals(View.VISIBLE, splash.getVisibility());
        assertEquals(1, shadowOf(webview).getReloadInvocations());

        // A main-frame error shows the panel as well.
        client.onReceivedError(webview, request(HOST + "/h5/index.html", true), error());
        assertEquals(View.VISIBLE, panel.getVisibility());
    }

    @Test
    public void anInvalidCertificateIsNotAcceptedWhenTheTipIsContinued() {
        TZActivity activity = AppHost.launch().get();
        MyBridgeWebView webview = activity.findViewById(R.id.webview);
        List<String> answers = new ArrayList<>();
        // The handler records which of proceed and cancel the client calls; the SslError itself is
        // null here.
        shadowOf(webview).getWebViewClient().onReceivedSslError(webview, new SslErrorHandler() {
            @Override public void proceed() { answers.add("proceed"); }
            @Override public void cancel() { answers.add("cancel"); }
        }, null);
        // Pressing the dialog's positive button must still cancel the request, never proceed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets anything the click posted run before the answers are checked.
        AppHost.idle(100);
        assertEquals(List.of("cancel"), answers);
    }

    @Test
    public void onlyFilesOutsideTheH5FoldersWithCacheableTypesAreSaved() {
        // Saved: cacheable types under any first folder except the three excluded ones; "/h5x" is
        // not "/h5", so it is saved.
        for (String path : new String[]{"/res/a.jpg", "/res/ui/b.png", "/h5x/c.astc", "/sound/d.mp3"}) {
            assertTrue(path, ResSave.isSave(path));
        }
        // Refused: the h5, yibo and hlxx1 folders, a .js file, a file at the root, a name with no
        // type, and "/".
        for (String path : new String[]{"/h5/a.png", "/yibo/a.png", "/hlxx1/ui/a.mp3", "/res/a.js", "/a.png", "/res/readme", "/"}) {
            assertFalse(path, ResSave.isSave(path));
        }
        assertEquals("res", ResourceLinkProcessing.getResStart("/res/ui/a.png"));
        // The type is taken from the last dot, so "a.b.png" gives ".png".
        assertEquals(".png", ResourceLinkProcessing.getResEnd("/res/ui/a.b.png"));
        // A file with no folder has no start segment, so the result is null.
        assertNull(ResourceLinkProcessing.getResStart("/a.png"));
    }

    @Test
    public void aFileMatchesWhenItsNameCarriesTheFirstTenHexOfItsMd5() throws Exception {
        // Content whose MD5 starts with 0: the hex keeps its leading zeros.
        byte[] data = new byte[]{0};
        // Appending one "x" at a time until the hex starts with "00"; ISO-8859-1 maps each byte to
        // one char and back, so the bytes grow by exactly one per step.
        while (!md5(data).startsWith("00")) {
            data = (new String(data, StandardCharsets.ISO_8859_1) + "x").getBytes(StandardCharsets.ISO_8859_1);
        }
        String ten = md5(data).substring(0, 10);
        WebViewUtils utils = WebViewUtils.getInstance();
        // getFileMD5 must give all 32 lowercase hex digits, keeping leading zeros.
        assertEquals(md5(data), utils.getFileMD5(new ByteArrayInputStream(data)));
        // Match needs "_", the ten hex digits and "." in the file name.
        assertTrue(utils.resMd5(new ByteArrayInputStream(data), "/res/bg_" + ten + ".jpg"));
        // Without the underscore before the hash the name does not match.
        assertFalse(utils.resMd5(new ByteArrayInputStream(data), "/res/bg" + ten + ".jpg"));
        // Without the dot after the hash the name does not match.
        assertFalse(utils.resMd5(new ByteArrayInputStream(data), "/res/bg_" + ten + "jpg"));
        // The hash must be in the file name; the same pattern in a folder name does not count.
        assertFalse(utils.resMd5(new ByteArrayInputStream(data), "/res_" + ten + ".d/bg.jpg"));
        // Other content with the same name is refused, the case that triggers a download.
        assertFalse(utils.resMd5(new ByteArrayInputStream(new byte[]{1}), "/res/bg_" + ten + ".jpg"));
    }

    /**
     * Sends a GET that is not for the main frame, as a page resource would be.
     */
    private static WebResourceResponse intercept(MyBridgeWebView webview, String url) {
        return shadowOf(webview).getWebViewClient().shouldInterceptRequest(webview, request(url, false));
    }

    private static String md5(byte[] data) throws Exception {
        // BigInteger drops leading zero bytes; %032x pads the hex back to 32 digits.
        return String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(data)));
    }

    /**
     * Only the URL and the main-frame flag vary; the rest are fixed, with no headers.
     */
    private static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    private static WebResourceError error() {
        return new WebResourceError() {
            // A host-lookup failure stands for any network error reaching onReceivedError.
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        };
    }
}
