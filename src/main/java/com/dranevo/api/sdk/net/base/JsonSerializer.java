/*
 * Supplies Gson number deserializers that never throw. A JSON null, a whitespace-only primitive,
 * or any value that cannot be read as the target number becomes 0. The four adapters share blank()
 * and differ only in their getAs call.
 */
package com.dranevo.api.sdk.net.base;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Gson 数字适配器：""、null 或无法解析的值一律取 0
 */
public class JsonSerializer {

	/**
	 * True for a Java null, a JSON null, or a primitive whose text trims to empty, such as "" or "
	 * ". Objects and arrays return false, then fail in getAs and fall back to 0.
	 */
	private static boolean blank(JsonElement json) {
		return json == null || json.isJsonNull()
				|| (json.isJsonPrimitive() && json.getAsString().trim().length() == 0);
	}

	public static class IntegerDefault0Adapter implements JsonDeserializer<Integer> {
		@Override
		public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
				throws JsonParseException {
			try {
				// The number 12.5 truncates to 12. The string "12" parses to 12, but the string
				// "12.5" fails to parse and gives 0.
				return blank(json) ? 0 : json.getAsInt();
			} catch (Exception e) {
				return 0;
			}
		}
	}

	public static class LongDefault0Adapter implements JsonDeserializer<Long> {
		@Override
		public Long deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
				throws JsonParseException {
			try {
				// Same rules as the int adapter: a long, or 0 on blank or unreadable input.
				return blank(json) ? 0L : json.getAsLong();
			} catch (Exception e) {
				return 0L;
			}
		}
	}

	public static class DoubleDefault0Adapter implements JsonDeserializer<Double> {
		@Override
		public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
				throws JsonParseException {
			try {
				// A string such as "abc" fails to parse and becomes 0.
				return blank(json) ? 0D : json.getAsDouble();
			} catch (Exception e) {
				return 0D;
			}
		}
	}

	public static class FloatDefault0Adapter implements JsonDeserializer<Float> {
		@Override
		public Float deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
				throws JsonParseException {
			try {
				// Follows the same blank-or-failure-gives-0 rule for float.
				return blank(json) ? 0F : json.getAsFloat();
			} catch (Exception e) {
				return 0F;
			}
		}
	}
}
