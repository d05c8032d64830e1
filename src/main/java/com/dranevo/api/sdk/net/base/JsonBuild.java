/*
 * Wraps one shared, lazily built Gson whose numeric adapters turn blank or unreadable numbers into
 * 0, and uses it in both directions. setModel stores an object for the three identical toJson
 * methods and for getJsonObject. getData parses JSON text into a Class or Type and returns null on
 * null input or any parse failure.
 */
package com.dranevo.api.sdk.net.base;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;

import java.lang.reflect.Type;

/**
 * Gson 封装：对象转 JSON，JSON 转对象(数字字段容错为 0)
 */
public class JsonBuild {

	private static Gson gson;

	private Object model;

	/**
	 * Synchronized so that concurrent first calls build only one instance.
	 */
	public static synchronized Gson gson() {
		if (gson == null) {
			GsonBuilder builder = new GsonBuilder();
			// Gson matches adapters by exact type, so each number needs both its boxed and its
			// primitive entry.
			builder.registerTypeAdapter(Integer.class, new JsonSerializer.IntegerDefault0Adapter());
			builder.registerTypeAdapter(int.class, new JsonSerializer.IntegerDefault0Adapter());
			builder.registerTypeAdapter(Long.class, new JsonSerializer.LongDefault0Adapter());
			builder.registerTypeAdapter(long.class, new JsonSerializer.LongDefault0Adapter());
			builder.registerTypeAdapter(Double.class, new JsonSerializer.DoubleDefault0Adapter());
			builder.registerTypeAdapter(double.class, new JsonSerializer.DoubleDefault0Adapter());
			builder.registerTypeAdapter(Float.class, new JsonSerializer.FloatDefault0Adapter());
			builder.registerTypeAdapter(float.class, new JsonSerializer.FloatDefault0Adapter());
			gson = builder.create();
		}
		return gson;
	}

	/**
	 * Returns this for chaining, for example new JsonBuild().setModel(x).getJson().
	 */
	public JsonBuild setModel(Object model) {
		this.model = model;
		return this;
	}

	/**
	 * 请求体用
	 */
	public String getJsonString() {
		return gson().toJson(model);
	}

	public String getJson() {
		return gson().toJson(model);
	}

	/**
	 * 存库用(整个对象，包括 jsonData 字段)
	 */
	public String getJsonString1() {
		return gson().toJson(model);
	}

	/**
	 * 转成 org.json 对象，失败返回 null
	 */
	public JSONObject getJsonObject() {
		try {
			return new JSONObject(gson().toJson(model));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * json 转 clazz 对象，失败返回 null
	 */
	@SuppressWarnings("unchecked")
	public <T> T getData(Class<T> clazz, String json) {
		return (T) getData((Type) clazz, json);
	}

	/**
	 * json 转 type 对象，失败返回 null
	 */
	public Object getData(Type type, String json) {
		// Null text returns null without calling Gson.
		if (json == null) {
			return null;
		}
		try {
			// Any failure is logged and yields null, so callers cannot tell bad JSON from a JSON
			// null literal.
			return gson().fromJson(json, type);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
