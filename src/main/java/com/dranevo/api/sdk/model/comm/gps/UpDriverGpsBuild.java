/*
 * Position upload body holding command, type and a Position. Its toJsonStr uses a dedicated Gson
 * instead of JsonBuild, while the inherited toJson still goes through JsonBuild.
 */
package com.dranevo.api.sdk.model.comm.gps;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import org.json.JSONObject;

import java.lang.reflect.Type;

/**
 * 上传司机位置 (push request srvtype 30, sn "up_driver_gps").
 */
public class UpDriverGpsBuild extends BaseRequest {

	public int command;
	public int type;
	public Position position;

	public UpDriverGpsBuild(Context context) {
		super(context);
	}

	/**
	 * position.line_ids is an org.json object: it is written as the JSON it holds.
	 */
	@Override
	public String toJsonStr() {
		// Gson's default reflection would write the internal fields of a JSONObject instead of its
		// content. This adapter re-parses toString instead, so line_ids {"line_ids":["3"]} appears
		// in the output as that same object. The hierarchy registration also covers subclasses of
		// JSONObject.
		return new GsonBuilder().registerTypeHierarchyAdapter(JSONObject.class, new JsonSerializer<JSONObject>() {
			@Override
			public JsonElement serialize(JSONObject src, Type typeOfSrc, JsonSerializationContext context) {
				return JsonParser.parseString(src.toString());
			}
		}).create().toJson(this);
	}
}
