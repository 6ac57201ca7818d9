/*
 * Wraps a single lazily created OkHttpClient with 30-second timeouts, a Gson instance and a
 * main-thread Handler. Static methods build GET, POST or multipart upload requests and enqueue
 * them. Replies arrive on an OkHttp worker thread and are parsed there, and each result callback
 * is posted to the main thread through uiSuccess, uiFailure or uiResponse. ResultCallback carries
 * per-request flags that steer parsing, plus the loading dialog. onBefore runs on the calling
 * thread before the request is enqueued, and each posted callback is followed by onAfter.
 */
package com.ralvenor.huanling.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;
import com.ralvenor.huanling.dialog.ProgressDialog;
import com.ralvenor.huanling.utils.ToastUtils;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OkHttpMananger {

	private static OkHttpMananger mInstance;
	private OkHttpClient client;
	private Gson gson;
	private Handler handler;
	/**
	 * Media type for POST bodies passed as strings.
	 */
	private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
	/**
	 * 初始化
	 */
	private OkHttpMananger()
	{
		client = new OkHttpClient.Builder()
				.connectTimeout(30, TimeUnit.SECONDS)
				.readTimeout(30, TimeUnit.SECONDS)
				.writeTimeout(30, TimeUnit.SECONDS)
				.build();
		gson = new Gson();
		handler = new Handler(Looper.getMainLooper());
	}

	public static OkHttpMananger getInstance()
	{
		// Creates the instance on first use. The inner check stops two threads that both saw null
		// from building two clients.
		if (mInstance == null)
		{
			synchronized (OkHttpMananger.class)
			{
				if (mInstance == null)
				{
					mInstance = new OkHttpMananger();
				}
			}
		}
		return mInstance;
	}

	/**
	 * get请求
	 * @param url 请求url
	 */
	public static void httpGet(String url, final ResultCallback callback) {
		Request request = new Request.Builder().url(url).build();
		doRequest(request, callback);
	}
	/**
	 * 请求异步
	 * @param request
	 * @param callback
	 */
	private static void doRequest(Request request, final ResultCallback callback) {

		if (callback != null){
			callback.onBefore();
		}
		
		// enqueue returns at once. The methods below run on an OkHttp thread, so results reach the
		// main thread through the Handler.
		getInstance().client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				String errorInfo = e.getMessage();
				// Known message fragments are mapped to friendlier text. "after 30000ms" matches
				// the 30-second timeouts set in the constructor. A null or empty message passes
				// through unchanged.
				if (!TextUtils.isEmpty(errorInfo)) {
					if (errorInfo.contains("No address associated with hostname")) {
						errorInfo = "Network anomaly, please check the network!";
					} else if (errorInfo.contains("after 30000ms")) {
						errorInfo = "Network anomaly, connection timeout!";
					} else if (errorInfo.contains("Failed to connect")) {
						errorInfo = "Network connection failed!";
					}
				}

				uiFailure(callback, errorInfo);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {

				// Without a callback the response body is closed unread.
				if (null == callback) {
					response.close();
					return;
				}
				if (response.code() == 200) {
					try {
						// With setHaveResult(false) the body is closed unread, and onSuccess gets an
						// empty JSONObject.
						if (!callback.isHaveResult) {
							response.close();
							uiSuccess(callback, true, "", new JSONObject());
							return;
						}
						String resultStr = response.body().string();
						JSONObject json = new JSONObject(resultStr);
						if (!callback.isResultRule) {
							uiSuccess(callback, true, "",json);
							return;
						}
						// With the rule on, the reply is read as {IsSuccess, Description, result}.
						// onSuccess receives the whole object first; then either onResponse gets
						// the parsed result or onFailure gets Description.
						boolean isSuccess = json.optBoolean("IsSuccess", false);
						String description = json.optString("Description", "");
						// 数据请求成功时先返回整体数据
						uiSuccess(callback, isSuccess, description, json);
						if (isSuccess) {
							// A JSONObject type takes the result object as it is. Any other type,
							// String by default, has the result text parsed by Gson into
							// callback.type.
							if (callback.type == JSONObject.class) {
								JSONObject result = json.optJSONObject("result");
								uiResponse(callback, result);
							} else {
								String resultText = json.optString("result", "");
								Object result = getInstance().gson.fromJson(resultText, callback.type);
								uiResponse(callback, result);
							}
						} else {
							uiFailure(callback, description);
						}

					} catch (Exception e) {
						// Malformed JSON, a Gson error or any other exception becomes onFailure
						// with its message. An onSuccess may already have been queued before this.
						e.printStackTrace();
						uiFailure(callback, e.getMessage());
					}
				} else {
					response.close();
					// The body is closed unread and the status code is appended to the message;
					// for example, a 404 reply reports the prefix followed by 404.
					uiFailure(callback, "访问服务器出错: " + response.code());
				}
			}
		});

	}

	/**
	 * 回调success
	 * @param callback
	 * @param success
	 * @param description
	 * @param json
	 */
	private static void uiSuccess(final ResultCallback callback, final boolean success, final String description, final JSONObject json) {
		// Each posted callback is followed by onAfter. A successful request with the rule on
		// therefore runs onAfter twice: once after onSuccess and once after onResponse.
		getInstance().handler.post(new Runnable() {
			@Override
			public void run() {
				if (null != callback) {
					callback.onSuccess(success, description, json);
					callback.onAfter();
				}
			}
		});
	}

	/**
	 * 回调失败
	 */
	private static void uiFailure(final ResultCallback callback, final String errorInfo){
		getInstance().handler.post(new Runnable() {
			@Override
			public void run() {
				if (null != callback) {
					callback.onFailure(errorInfo);
					callback.onAfter();
				}
			}
		});
	}

	/**
	 * 回调成功
	 * @param response
	 */
	private static void uiResponse(final ResultCallback callback, final Object response){
		getInstance().handler.post(new Runnable() {
			@Override
			public void run() {
				if (null != callback) {
					callback.onResponse(response);
					callback.onAfter();
				}
			}
		});
	}

	/**
	 * post请求
	 * @param url 请求url
	 * @param content 附带参数
	 */
	public static void httpPost(String url, Object content, final ResultCallback callback) {

		RequestBody requestBody;
		// A String is sent as a JSON body. Any other value must already be a RequestBody, or the
		// cast throws ClassCastException.
		if (content instanceof String) {
			requestBody = RequestBody.create(JSON, (String) content);
		} else {
			requestBody = (RequestBody) content;
		}
		Request request = new Request.Builder().url(url).post(requestBody).build();
		doRequest(request, callback);
	}

	/**
	 * 请求log
	 * @param request
	 * @param url
	 * @return
	 */
	private static String setRequestLog(Request request, String url){
		JSONObject requestJson = new JSONObject();
		try {
			if (request.body() instanceof FormBody){
				FormBody formBody = (FormBody) request.body();
				for (int i = 0; i < formBody.size(); i++) {
					requestJson.put(formBody.encodedName(i), formBody.encodedValue(i));
				}
			}
			requestJson.put("url", url);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return requestJson.toString();
	}



	public static void httpUpLoadFile(String url, RequestBody requestBody, final ResultCallback callback){

		// Unlike doRequest, this method needs a non-null callback, because onBefore is called
		// without a check.
		callback.onBefore();
		Request mRequest = new Request.Builder().url(url).post(requestBody).build();



		getInstance().client.newCall(mRequest).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {

				uiFailure(callback,  "上传失败！" );

			}


			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// Upload replies use status, code and content. Any other HTTP status is an upload
				// failure.
				if (response.code() == 200){
					try {
						String result = response.body().string();
						JSONObject json = new JSONObject(result);
						// onSuccess receives status as its flag and code as its description. A
						// false status stops there, with no onFailure. A true status with empty
						// content reports failure. Otherwise a toast appears and onResponse
						// receives the content string.
						boolean status_key = json.optBoolean("status", false);
						String code_key = json.optString("code","") ;
						uiSuccess(callback, status_key, code_key, json);
						if (status_key){
							String content_key = json.optString("content","");
							if (TextUtils.isEmpty(content_key)){
								uiFailure(callback, "上传失败！");
							}else{
								ToastUtils.show("上传成功！");
								uiResponse(callback,content_key);
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
						uiFailure(callback, "上传失败！");
					}
				} else {
					response.close();
					uiFailure(callback, "上传失败！");
				}
			}
		});

	}

	/**
	 * Holds per-request options and lifecycle hooks. The loading dialog is kept in a field, so
	 * onAfter closes the dialog this instance opened in onBefore.
	 */
	public abstract static class ResultCallback<T>{
		private boolean isShowLoading = true;
		private boolean isShowErrorToast = true;
		private boolean isHaveResult = true;
		private boolean isResultRule = true;
		private ProgressDialog progressDialog;
		private String loadingMsg;

		/**
		 * 是否展示加载框
		 * @param isShowLoading
		 */
		public void setShowLoading(boolean isShowLoading) {
			this.isShowLoading = isShowLoading;
		}

		/**
		 * 是否展示error
		 * @param isShowErrorToast
		 */
		public void setShowError(boolean isShowErrorToast){
			this.isShowErrorToast = isShowErrorToast;
		}

		/**
		 * 设置加载msg
		 * @param msg
		 */
		public void setloadingMsg(String msg){
			this.loadingMsg = msg;
		}

		/**
		 * 是否返回结果，如果不关心返回结果 可以将参数设置false，不再读取和解析返回内容
		 * @param isHaveResult
		 */
		public void setHaveResult(boolean isHaveResult){
			this.isHaveResult = isHaveResult;
		}

		/**
		 * 是否按照规定的json格式(IsSuccess/Description/result)解析返回数据，
		 * false 则直接返回原json
		 * @param isResultRule
		 */
		public void setResultRule(boolean isResultRule){
			this.isResultRule = isResultRule;
		}


		/**
		 * 泛型参数的类型。为JSONObject时直接返回result对象，其他类型用Gson解析result。
		 * 没有泛型参数时为String
		 */
		public Type type;

		public ResultCallback()
		{
			//没有泛型参数时默认按String处理
			type = getSuperclassTypeParameter(this.getClass());
		}

		/**
		 * 在请求开始之前调用此方法
		 */
		public void onBefore() {
			// The dialog is created only when loading is enabled. A null loadingMsg is stored as
			// is, and the layout's own text is then left unchanged.
			if (isShowLoading) {
				progressDialog = new ProgressDialog();
				progressDialog.setMessage(loadingMsg);
				progressDialog.show();
			}
		}

		/**
		 * 在请求之后调用此方法
		 */
		public void onAfter() {
			// Does nothing when onBefore created no dialog.
			if (progressDialog != null) {
				progressDialog.close();
			}
		}

		/**
		 * 后台成功返回json数据
		 * @param success
		 * @param description
		 * @param json
		 */
		public void onSuccess(boolean success, String description, JSONObject json) {
		}

		/**
		 * 解析后的数据
		 * @param response
		 */
		public void onResponse(T response) {

		}

		/**
		 * 请求失败
		 * @param errorInfo
		 */
		public void onFailure(String errorInfo) {
			// Subclasses that override this method must call super to keep the error toast.
			if (isShowErrorToast){
				ToastUtils.show(errorInfo);
			}
		}

		static Type getSuperclassTypeParameter(Class<?> subclass) {
			// Reads the type argument from the subclass's generic superclass: new
			// ResultCallback<List<Bean>>(){} yields List<Bean>. A raw subclass, whose superclass
			// is a plain Class, yields String. canonicalize converts the type into Gson's own Type
			// form for fromJson.
			Type superclass = subclass.getGenericSuperclass();
			if (superclass instanceof Class) {
				return String.class;
			}
			ParameterizedType parameterized = (ParameterizedType) superclass;
			return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
		}
	}
}
