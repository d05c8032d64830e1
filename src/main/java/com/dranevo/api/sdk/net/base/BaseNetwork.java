/*
 * Performs one blocking JSON POST and keeps the decoded reply envelope in instance fields that the
 * getters expose. post and postAccount only choose the base URL from Config and hand off to
 * request. request calls doPost, reads success, code, msg and data, and parses data through
 * JsonBuild into the given Type. A transport failure or a non-JSON body sets code to NO_REPLY. The
 * caching post overload runs the plain post first, then saves a successful raw data text under a
 * preference key; on NO_REPLY it replays the stored text if that text was saved for the same uid.
 */
package com.dranevo.api.sdk.net.base;

import android.content.Context;
import android.text.TextUtils;

import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.api.sdk.Config;
import com.dranevo.api.util.LogUtils;

import org.apache.http.HttpResponse;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import java.lang.reflect.Type;

/**
 * 一次接口调用的结果。子类在构造函数里调用 post / postAccount，同步完成请求和解析。
 * 应答: {"success":bool,"code":int,"msg":"..","data":<JSON 或 null>}
 */
public class BaseNetwork {

	/** 没拿到应答(连不上、超时、不是 JSON) */
	public static final int NO_REPLY = -10000;

	private boolean success;
	private int code;
	private String msg;
	private Object data;
	private String string;

	/**
	 * POST 到 Config.BASE_URL + path
	 */
	protected void post(String path, String json, Type type) {
		request(Config.getInstance().BASE_URL + path, json, type);
	}

	/**
	 * POST 到 Config.BASE_ACCOUNT_URL + path (支付中心)
	 */
	protected void postAccount(String path, String json, Type type) {
		request(Config.getInstance().BASE_ACCOUNT_URL + path, json, type);
	}

	/**
	 * 同 post，并把成功应答的 data 存在偏好 key 下(连同 uid)；没拿到应答时用同一 uid 存过的 data
	 */
	protected void post(Context context, String path, String json, Type type, String uid, String key) {
		post(path, json, type);
		if (success) {
			SharedPreUtil.putStringValue(context, key, string);
			SharedPreUtil.putStringValue(context, key + "_uid", uid);
		} else if (code == NO_REPLY) {
			String cached = SharedPreUtil.getStringValue(context, key, "");
			if (!TextUtils.isEmpty(cached) && TextUtils.equals(uid, SharedPreUtil.getStringValue(context, key + "_uid", ""))) {
				success = true;
				code = 0;
				string = cached;
				// Rebuilds data the same way request does, quoting the text again when the target
				// is String.
				data = type == null ? null : new JsonBuild().getData(type, type == String.class ? JSONObject.quote(cached) : cached);
			}
		}
	}

	/**
	 * 发请求并解析应答；type 为 null 时只保留 data 的原文
	 */
	protected void request(String url, String json, Type type) {
		// A null from doPost makes the JSONObject constructor throw, so transport failures also
		// end in the catch below as NO_REPLY.
		String reply = doPost(url, json);
		try {
			JSONObject o = new JSONObject(reply);
			success = o.optBoolean("success");
			code = o.optInt("code");
			msg = o.optString("msg");
			Object d = o.opt("data");
			// An absent data key and JSON null both leave string null and skip parsing.
			if (d == null || d == JSONObject.NULL) {
				string = null;
			} else {
				string = d.toString();
				if (type != null) {
					// A JSON string value loses its quotes in toString, so it is quoted again for
					// Gson; for example, data "abc" gives string abc and is parsed from the
					// literal "abc".
					data = new JsonBuild().getData(type, d instanceof String ? JSONObject.quote((String) d) : string);
				}
			}
		} catch (Exception e) {
			LogUtils.debug("[net] " + url + " no reply: " + e);
			success = false;
			code = NO_REPLY;
			msg = "";
		}
	}

	/**
	 * UTF-8 JSON 请求体，20 秒超时；返回应答正文，失败返回 null
	 */
	public static String doPost(String url, String json) {
		// The 20000 ms limit applies to connecting, to each socket read and to leasing a
		// connection.
		RequestConfig rc = RequestConfig.custom().setConnectTimeout(20000).setSocketTimeout(20000)
				.setConnectionRequestTimeout(20000).build();
		// 只注册 http：https 的套接字工厂会碰到 Android 自带的旧版 org.apache.http.conn.ssl 类
		Registry<ConnectionSocketFactory> registry = RegistryBuilder.<ConnectionSocketFactory>create()
				.register("http", PlainConnectionSocketFactory.getSocketFactory()).build();
		// Each call builds a new client with a single-connection manager and closes it in finally,
		// so connections are not reused between calls. An https URL finds no registered scheme,
		// and the call returns null.
		CloseableHttpClient client = HttpClients.custom().setDefaultRequestConfig(rc)
				.setConnectionManager(new BasicHttpClientConnectionManager(registry)).build();
		try {
			HttpPost httpPost = new HttpPost(url);
			httpPost.setHeader("Content-Type", "application/json; charset=utf-8");
			httpPost.setEntity(new StringEntity(json == null ? "" : json, "UTF-8"));
			HttpResponse response = client.execute(httpPost);
			// The HTTP status is not checked, so an error body is returned too; if that body is
			// not JSON, request turns it into NO_REPLY.
			return EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (Exception e) {
			LogUtils.debug("[net] " + url + " " + e);
			return null;
		} finally {
			try {
				client.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** 本协议没有 state 字段 */
	public String getState() {
		return null;
	}

	/** 本协议没有 result 字段 */
	public String getResult() {
		return null;
	}

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public boolean getSuccess() {
		return success;
	}

	public Object getData() {
		return data;
	}

	/**
	 * data 的原文 JSON；data 是 JSON 字符串时为其内容
	 */
	public String getString() {
		return string;
	}
}
