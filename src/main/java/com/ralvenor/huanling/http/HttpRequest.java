/*
 * Builds one HTTP call in fluent style and hands it to OkHttpMananger. post, get or upLoad records
 * the path and prepares a body builder; param or upParam fills it; the show and set methods pass
 * options to the callback; and execute or executeUp sends the request. Unless
 * setHaveBaseUrl(false) is called, the path is appended to the host chosen by
 * HttpRequestFactory.API(). isJson starts true, so POST parameters are collected into a JSON
 * object and sent as an application/json body.
 */
package com.ralvenor.huanling.http;

import com.ralvenor.huanling.application.MyApplication;

import java.io.File;

import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * http请求帮助类
 */

public class HttpRequest {
	private FormBody.Builder builder;
	private MultipartBody.Builder upBuilder;
	private String url;
	private OkHttpMananger.ResultCallback callback;
	JSONObject requestJson;
	/**
	 * postOrGet true means POST. isHaveBaseUrl decides whether execute prefixes the API host.
	 */
	private boolean postOrGet,isJson = true,isHaveBaseUrl = true;

	public HttpRequest(OkHttpMananger.ResultCallback callback) {
		this.callback = callback;
	}

	/**
	 * 发送post请求
	 * 
	 * @param url
	 *            请求URL地址
	 */
	public HttpRequest post(String url) {
		this.url = url;
		postOrGet = true;
		// Each post() call starts a fresh parameter object, so a request reused for a second post
		// loses the earlier params.
		if (isJson){
			requestJson = new JSONObject();
		}else{
			builder = new FormBody.Builder();
		}

		return this;
	}

	/**
	 * 发送get请求
	 * 
	 * @param url
	 */
	public HttpRequest get(String url) {
		this.url = url;
		postOrGet = false;
		return this;
	}

	public HttpRequest upLoad(String url) {
		this.url = url;
		upBuilder = new MultipartBody.Builder();
		upBuilder.setType(MultipartBody.FORM);
		return this;
	}

	/**
	 * 设置请求参数 默认Json
	 * 
	 * @param key
	 *            键
	 * @param value
	 *            值
	 */
	public HttpRequest param(String key, Object value) {
		// Requires post() first, because post() creates requestJson. A JSONException from put is
		// printed and that pair is skipped.
		if (isJson) {
			try {
				requestJson.put(key,value);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else {
			builder.add(key, String.valueOf(value));
		}
		return this;
	}

	public HttpRequest upParam(String key,Object value){

		// Requires upLoad() first and a non-null value. Non-file values become text fields via
		// toString; a File becomes a file part named after the file, with no content type.
		if (!(value instanceof File)){
			upBuilder.addFormDataPart(key, value.toString());
		}else {
			File file = (File)value;
			upBuilder.addFormDataPart(key, file.getName(),RequestBody.create( null, file));
		}

		return this;
	}
	/**
	 * 设置是否显示加载框
	 * 
	 * @param isShow
	 * @return
	 */
	public HttpRequest showLoading(boolean isShow) {

		if (callback != null) {
			callback.setShowLoading(isShow);
		}
		return this;
	}

	public HttpRequest setLoadingMsg(String msg) {
		if (callback != null) {
			callback.setloadingMsg(msg);
		}
		return this;
	}

	public HttpRequest setLoadingMsg(int resId) {
		// Resolves the string resource through the application context and forwards it to the
		// String overload.
		setLoadingMsg(MyApplication.getAppContext().getResources().getString(resId));
		return this;
	}

	/**
	 * 设置请求失败是否需要弹出异常提示
	 * 
	 * @param isShow
	 * @return
	 */
	public HttpRequest showErrorToast(boolean isShow) {
		if (callback != null) {
			callback.setShowError(isShow);
		}
		return this;
	}

	/**
	 * 设置请求结果是否有返回值（如果为false 则不解析返回值直接执行onSuccess()回调），默认true
	 * 
	 * @param isHaveResult
	 * @return
	 */
	public HttpRequest setHaveResult(boolean isHaveResult) {
		if (callback != null) {
			callback.setHaveResult(isHaveResult);
		}
		return this;
	}

	/**
	 * 设置请求的结果解析规则，如果返回的数据格式不同需要自己来解析数据
	 * 
	 * @param isResultRule
	 * @return
	 */
	public HttpRequest setResultRule(boolean isResultRule) {
		if (callback != null) {
			callback.setResultRule(isResultRule);
		}
		return this;
	}

	/**
	 * 是否需要加域名（默认需要），ex: 需要自定义url的时候设置false
	 * 
	 * @param isHaveBaseUrl
	 * @return
	 */
	public HttpRequest setHaveBaseUrl(boolean isHaveBaseUrl) {
		this.isHaveBaseUrl = isHaveBaseUrl;
		return this;
	}

	/**
	 * 执行请求
	 */
	public void execute() {
		// A local copy is used, so calling execute again does not prefix the host twice. For
		// example, with test set to 1, a path "/v1/x" is sent to the first API host followed by
		// "/v1/x".
		String url = this.url;
		if (isHaveBaseUrl) {
			url = HttpRequestFactory.API() + this.url;
		}
		if (postOrGet) {
			if (isJson){
				OkHttpMananger.httpPost(url,requestJson.toString(),callback);
			}else {
				OkHttpMananger.httpPost(url,builder.build(),callback);
			}

			
		} else {
			// GET sends no body, so any query parameters must already be part of the path.
			OkHttpMananger.httpGet(url, callback);
		}
	}

	public void executeUp(){

		String url = this.url;
		if (isHaveBaseUrl) {
			url = HttpRequestFactory.API() + this.url;
		}
		// Requires upLoad() first, because upLoad() creates the multipart builder that build()
		// reads here.
		OkHttpMananger.httpUpLoadFile(url,upBuilder.build(),callback);
	}

	private String setRequestJson(FormBody formBody){
		JSONObject requestJson = new JSONObject();
		try {
			for (int i = 0; i < formBody.size(); i++) {
				requestJson.put(formBody.encodedName(i), formBody.encodedValue(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return requestJson.toString();
	}


}
