/*
 * Sends requests to the SDK server in four styles: a blocking GET and a blocking POST over
 * URLConnection that return the raw body, a POST run on a shared thread pool, and two OkHttp GETs
 * that block the caller. The last three parse the body as JSON and report through CallBackUtil.
 * Identity values from GlobalUtils and OtherUtils travel as headers on GETs and as extra form
 * fields on POSTs. No method throws: failures are logged and either yield an empty string or are
 * reported as onError with code 0 and a message from ErrorService.
 */
package com.ralvenor.tzpublicutils.http;

import android.content.Context;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import com.ralvenor.tzpublicutils.GlobalUtils;
import com.ralvenor.tzpublicutils.http.callback.CallBackUtil;
import com.ralvenor.tzpublicutils.service.ErrorService;
import com.ralvenor.tzpublicutils.utils.AppUtil;
import com.ralvenor.tzpublicutils.utils.LogHelper;
import com.ralvenor.tzpublicutils.utils.OtherUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class HttpRequest {

    private static final String TAG      = "HttpRequest";
    /**
     * One cached pool serves every asynchronous post, starting threads as needed and reusing idle
     * ones.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * 向指定的URL发送GET请求
     *
     * @param context
     * @param url
     * @param param
     * @return
     */
    public static String sendGet(Context context, String url, String param) {
        // An empty string is also what comes back when the request fails.
        String result = "";// 返回的结果
        BufferedReader in = null;// 读取输入流
        try {
            String urlNameString = url + "&" + param;
            URL realUrl = new URL(urlNameString);
            // 打开和URL之间的连接
            URLConnection connection = realUrl.openConnection();
            // 设置通用的请求属性
            connection.setRequestProperty("accept", "*/*");
            connection.setRequestProperty("connection", "Keep-Alive");
            connection.setRequestProperty("user-agent",
                    "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
            // Identity values go out as headers; OtherUtils supplies the device ones and
            // GlobalUtils the app ones, so the GlobalUtils fields must be set before this runs.
            connection.setRequestProperty("uuid", OtherUtils.getUuid(context));
            connection.setRequestProperty("app_id", GlobalUtils.getInstance().getAppId());
            connection.setRequestProperty("channel_id", GlobalUtils.getInstance().getChannel_id());
            connection.setRequestProperty("imei_idfa", OtherUtils.getIMEI(context));
            connection.setRequestProperty("lg_type", GlobalUtils.getInstance().getLanguage());
            connection.setRequestProperty("ver", String.valueOf(GlobalUtils.getInstance().getGetVersionCode()));
            connection.setRequestProperty("app_ver", GlobalUtils.getInstance().getApp_ver());
            // Only connecting is limited to 2000 ms; reading the body is not bound by this value.
            connection.setConnectTimeout(2000);
            // 建立实际的连接
            connection.connect();
            // 获取所有响应头字段
            Map<String, List<String>> map = connection.getHeaderFields();
            // 遍历所有的响应头字段
            for (String key : map.keySet()) {
                // Each response header is printed to standard output as key--->values.
                System.out.println(key + "--->" + map.get(key));
            }
            // 定义 BufferedReader输入流来读取URL的响应
            in = new BufferedReader(new InputStreamReader(
                    connection.getInputStream()));
            String line;
            while ((line = in.readLine()) != null) {
                // readLine drops line breaks, so a body of "a" and "b" on two lines comes back as
                // "ab".
                result += line;
            }
        } catch (Exception e) {
            LogHelper.e(TAG, "sendGet", "发送GET请求异常" + e.getMessage());
            e.printStackTrace();
        }
        // 使用finally块来关闭输入流
        finally {
            // Closing in finally releases the stream whether or not the read failed; a close error
            // is only logged.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e2) {
                LogHelper.e(TAG, "sendGet", "资源释放异常" + e2.getMessage());
                e2.printStackTrace();
            }
        }
        return result;
    }


    /**
     * 向指定 URL 发送POST方法的请求
     *
     * @param context
     * @param url     发送请求的 URL
     * @param info    请求参数
     * @return
     */
    public static String sendPost(Context context, String url, HashMap<String, Object> info) {
        PrintWriter out = null;
        BufferedReader in = null;
        String result = "";
        // The identity fields go into the caller's own map, replacing any entries with the same
        // keys, and stay there after the call; imei and imei_idfa both carry getIMEI's value. The
        // completed map is then written as the body through AppUtil.createLinkStringByGet.
        info.put("uuid", OtherUtils.getUuid(context));
        info.put("app_id", GlobalUtils.getInstance().getAppId());
        info.put("channel_id", GlobalUtils.getInstance().getChannel_id());
        info.put("imei", OtherUtils.getIMEI(context));
        info.put("imei_idfa", OtherUtils.getIMEI(context));
        info.put("lg_type", GlobalUtils.getInstance().getLanguage());
        info.put("ver", String.valueOf(GlobalUtils.getInstance().getGetVersionCode()));
        info.put("platform", "android");
        try {
            URL realUrl = new URL(url);
            // 打开和URL之间的连接
            URLConnection conn = realUrl.openConnection();
            // 设置通用的请求属性
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("user-agent",
                    "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
            // 发送POST请求必须设置如下两行
            conn.setDoOutput(true);
            // With output enabled as well, the HTTP connection sends POST instead of GET and still
            // reads the reply.
            conn.setDoInput(true);
            conn.setConnectTimeout(2000);
            // 获取URLConnection对象对应的输出流
            out = new PrintWriter(conn.getOutputStream());
            // 发送请求参数
            out.print(AppUtil.createLinkStringByGet(info));
            // flush输出流的缓冲
            out.flush();
            // 定义BufferedReader输入流来读取URL的响应
            in = new BufferedReader(
                    new InputStreamReader(conn.getInputStream()));
            String line;
            while ((line = in.readLine()) != null) {
                result += line;
            }
            // In test mode the decoded response and the request, written as the url plus a query
            // string, are printed as JSON.
            if (HttpApi.isTest) {
                LogHelper.printJson(OtherUtils.encodingtoStr(result), "request: > " + url + "?" + AppUtil.createLinkStringByGet(info));
            }
        } catch (Exception e) {
            LogHelper.e(TAG, "sendPost", "post请求异常" + e.getMessage());
            e.printStackTrace();
        }
        //使用finally块来关闭输出流、输入流
        finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
                LogHelper.e(TAG, "sendPost", "资源释放异常" + ex.getMessage());
                ex.printStackTrace();
            }
        }
        // The raw body comes back unparsed; the server's status field is not checked here.
        return result;
    }

    /**
     * Returns at once; the work runs on the pool, so callBackUtil is called on a pool thread, not
     * the caller's, and the caller must not change info meanwhile.
     */
    public static void sendPost(final Context context, final String url, final HashMap<String, Object> info, final CallBackUtil callBackUtil) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                PrintWriter out = null;
                BufferedReader in = null;
                // Adds the same identity fields as the blocking post, but on the worker thread and
                // into the caller's map.
                info.put("uuid", OtherUtils.getUuid(context));
                info.put("app_id", GlobalUtils.getInstance().getAppId());
                info.put("channel_id", GlobalUtils.getInstance().getChannel_id());
                info.put("imei", OtherUtils.getIMEI(context));
                info.put("imei_idfa", OtherUtils.getIMEI(context));
                info.put("lg_type", GlobalUtils.getInstance().getLanguage());
                info.put("ver", String.valueOf(GlobalUtils.getInstance().getGetVersionCode()));
                info.put("platform", "android");
                try {
                    URL realUrl = new URL(url);
                    // 打开和URL之间的连接
                    URLConnection conn = realUrl.openConnection();
                    // 设置通用的请求属性
                    conn.setRequestProperty("accept", "*/*");
                    conn.setRequestProperty("connection", "Keep-Alive");
                    conn.setRequestProperty("user-agent",
                            "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
                    // 发送POST请求必须设置如下两行
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    conn.setConnectTimeout(2000);
                    // 获取URLConnection对象对应的输出流
                    out = new PrintWriter(conn.getOutputStream());
                    // 发送请求参数
                    out.print(AppUtil.createLinkStringByGet(info));
                    // flush输出流的缓冲
                    out.flush();
                    // 定义BufferedReader输入流来读取URL的响应
                    in = new BufferedReader(
                            new InputStreamReader(conn.getInputStream()));
                    String line;
                    String result = "";
                    while ((line = in.readLine()) != null) {
                        result += line;
                    }
                    // A body that is not a JSON object throws here and is reported as onError with
                    // code 0.
                    JSONObject json = new JSONObject(result);
                    if (HttpApi.isTest) {
                        LogHelper.printJson(OtherUtils.encodingtoStr(result), "request: > " + url + "?" + AppUtil.createLinkStringByGet(info));
                    }
                    // optInt yields 0 when status is absent: {"status":200} calls onSeccess with
                    // the whole body, {"status":401,"msg":"x"} gives onError(401, "x"), and a body
                    // without status gives onError(0, msg or "").
                    if (json.optInt("status") == 200) {
                        callBackUtil.onSeccess(result);
                    } else {
                        callBackUtil.onError(json.optInt("status"), json.optString("msg"));
                    }
                } catch (Exception e) {
                    LogHelper.e(TAG, "sendPost", "post请求异常" + e.getMessage());
                    e.printStackTrace();
                    // An exception thrown by onSeccess itself also lands here, so that callback
                    // can be followed by onError.
                    String msg = ErrorService.getErrorMsg(context, e);
                    callBackUtil.onError(0, msg);
                }
                //使用finally块来关闭输出流、输入流
                finally {
                    try {
                        if (out != null) {
                            out.close();
                        }
                        if (in != null) {
                            in.close();
                        }
                    } catch (IOException ex) {
                        LogHelper.e(TAG, "sendPost", "资源释放异常" + ex.getMessage());
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Runs on the calling thread: call.execute blocks until the reply arrives, so on Android this
     * must not run on the main thread, and callBack is called before this returns. url and param
     * are joined with no separator, so param has to bring its own "?" or "&".
     */
    public static String sendGet(Context context, String url, String param, CallBackUtil callBack) {
        String result = "";// 返回的结果
        String urlNameString = url + param;
        // Each call builds its own client, so connections are not reused across calls.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(urlNameString)
                .header("uuid", OtherUtils.getUuid(context))
                .header("app_id", GlobalUtils.getInstance().getAppId())
                .header("channel_id", GlobalUtils.getInstance().getChannel_id())
                .header("lg_type", GlobalUtils.getInstance().getLanguage())
                .header("imei_idfa", OtherUtils.getIMEI(context))
                .header("ver", String.valueOf(GlobalUtils.getInstance().getGetVersionCode()))
                .header("app_ver", GlobalUtils.getInstance().getApp_ver())
                .build();

        Call call = client.newCall(request);
        try {
            Response response = call.execute();
            result = response.body().string();
            JSONObject json = new JSONObject(result);
            if (json.optInt("status") == 200) {
                callBack.onSeccess(result);
            } else {
                callBack.onError(json.optInt("status"), json.optString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.e(TAG, "sendGet", "发送GET请求异常" + e.getMessage());
            String msg = ErrorService.getErrorMsg(context, e);
            callBack.onError(0, msg);
        }
        // Returns the body whatever its status, or an empty string if the request failed before
        // the body was read.
        return result;
    }
    /**
     * Same flow as the OkHttp sendGet, but only the language and version headers go out; no
     * device, app or channel ids are sent.
     */
    public static String sendGetTwo(Context context, String url, String param, CallBackUtil callBack) {
        String result = "";// 返回的结果
        String urlNameString = url + param;
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(urlNameString)
                .header("lg_type", GlobalUtils.getInstance().getLanguage())
                .header("ver", String.valueOf(GlobalUtils.getInstance().getGetVersionCode()))
                .header("app_ver", GlobalUtils.getInstance().getApp_ver())
                .build();

        Call call = client.newCall(request);
        try {
            Response response = call.execute();
            result = response.body().string();
            JSONObject json = new JSONObject(result);
            if (json.optInt("status") == 200) {
                callBack.onSeccess(result);
            } else {
                callBack.onError(json.optInt("status"), json.optString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.e(TAG, "sendGet", "发送GET请求异常" + e.getMessage());
            String msg = ErrorService.getErrorMsg(context, e);
            callBack.onError(0, msg);
        }
        return result;
    }
}
