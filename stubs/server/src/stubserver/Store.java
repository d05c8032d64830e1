/*
 * Stand-in for the app's server (not available here): the in-memory store behind it.
 * It holds the JSON seed (stubs/server/seed.json) as Gson JSON objects; every call of the
 * stand-in reads and writes it under this object's lock. Plain Java 17 + Gson, no Android classes.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Store {

	/** The whole store: config, drivers, lines, orders, dispatches, banks, cards, ... */
	public final JsonObject root;
	/** uid of the driver who logged in last (over HTTP); used when a call names no driver. */
	public String currentUid;
	private long seq = 30000;

	public Store(JsonObject root) {
		this.root = root;
	}

	/** Seed times are written relative to the day the store is loaded: {{day-1 14:20:00}} or {{day+0 09:00:00|c}} (compact). */
	private static final Pattern DAY = Pattern.compile("\\{\\{day([+-]\\d+)?(?: (\\d{2}:\\d{2}:\\d{2}))?(\\|c)?\\}\\}");

	public static Store load(Path seed) throws IOException {
		String text = new String(Files.readAllBytes(seed), StandardCharsets.UTF_8);
		Matcher m = DAY.matcher(text);
		StringBuilder sb = new StringBuilder();
		long today = parseTime(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), false);
		while (m.find()) {
			int days = m.group(1) == null ? 0 : Integer.parseInt(m.group(1));
			String hms = m.group(2) == null ? "00:00:00" : m.group(2);
			String day = fmt(today + days * 86400L + 43200).substring(0, 10);
			long t = parseTime(day + " " + hms, false);
			m.appendReplacement(sb, m.group(3) != null ? compact(t) : fmt(t));
		}
		m.appendTail(sb);
		return new Store(JsonParser.parseString(sb.toString()).getAsJsonObject());
	}

	// ---- access ----

	public JsonObject config() {
		return obj(root, "config");
	}

	public JsonArray arr(String name) {
		if (!root.has(name) || !root.get(name).isJsonArray()) root.add(name, new JsonArray());
		return root.getAsJsonArray(name);
	}

	public List<JsonObject> all(String name, Predicate<JsonObject> p) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonElement e : arr(name)) if (e.isJsonObject() && p.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
		return out;
	}

	public JsonObject find(String name, String key, String value) {
		if (value == null) return null;
		for (JsonObject o : all(name, o -> value.equals(s(o, key)))) return o;
		return null;
	}

	public JsonObject driver(String uid) {
		return find("drivers", "uid", uid);
	}

	public JsonObject order(String orderId) {
		return find("orders", "order_id", orderId);
	}

	/** Login codes sent, phone → code. */
	public JsonObject codes() {
		return obj(root, "codes");
	}

	/** The login code last sent to this phone (null if none is pending). */
	public synchronized String loginCode(String phone) {
		return s(codes(), phone);
	}

	public synchronized String nextId(String prefix) {
		return prefix + (++seq);
	}

	/** Next message id: one more than the largest stored. */
	public long nextMsgId() {
		long max = 0;
		for (JsonObject m : all("messages", m -> true)) max = Math.max(max, l(m, "id"));
		return max + 1;
	}

	// ---- JSON helpers ----

	public static JsonObject obj(JsonObject o, String k) {
		if (!o.has(k) || !o.get(k).isJsonObject()) o.add(k, new JsonObject());
		return o.getAsJsonObject(k);
	}

	public static String s(JsonObject o, String k) {
		if (o == null || !o.has(k) || o.get(k).isJsonNull()) return null;
		JsonElement e = o.get(k);
		return e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	public static boolean empty(String v) {
		return v == null || v.isEmpty();
	}

	public static double d(JsonObject o, String k) {
		String v = s(o, k);
		try {
			return empty(v) ? 0 : Double.parseDouble(v.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static long l(JsonObject o, String k) {
		return (long) d(o, k);
	}

	public static int i(JsonObject o, String k) {
		return (int) d(o, k);
	}

	public static double round2(double v) {
		return Math.round(v * 100) / 100.0;
	}

	// ---- time (seconds since the epoch, local zone) ----

	public static long now() {
		return System.currentTimeMillis() / 1000;
	}

	public static String fmt(long sec) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(sec * 1000));
	}

	public static String compact(long sec) {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(sec * 1000));
	}

	/**
	 * Reads "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyyMMddHHmmss" or epoch
	 * seconds / milliseconds. A bare date as an end bound means the end of that day. -1 if unreadable.
	 */
	public static long parseTime(String v, boolean end) {
		if (empty(v)) return -1;
		v = v.trim();
		try {
			if (v.matches("\\d{14}")) return new SimpleDateFormat("yyyyMMddHHmmss").parse(v).getTime() / 1000;
			if (v.matches("-?\\d+")) {
				long n = Long.parseLong(v);
				return n > 100000000000L ? n / 1000 : n;
			}
			if (v.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
				long t = new SimpleDateFormat("yyyy-MM-dd").parse(v).getTime() / 1000;
				return end ? t + 86399 : t;
			}
			if (v.matches("\\d{4}-\\d{1,2}-\\d{1,2} \\d{1,2}:\\d{2}")) return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(v).getTime() / 1000;
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(v).getTime() / 1000;
		} catch (Exception e) {
			return -1;
		}
	}

	/** A point {lat, lng} that is set (not missing, not near 0,0). */
	public static boolean known(JsonObject p) {
		return p != null && Math.abs(d(p, "lat")) + Math.abs(d(p, "lng")) >= 0.1;
	}

	/** Great-circle distance in metres; -1 when either point is unknown. */
	public static double metres(JsonObject a, JsonObject b) {
		if (!known(a) || !known(b)) return -1;
		double la1 = d(a, "lat"), lo1 = d(a, "lng"), la2 = d(b, "lat"), lo2 = d(b, "lng");
		double r = Math.PI / 180, dla = (la2 - la1) * r, dlo = (lo2 - lo1) * r;
		double h = Math.sin(dla / 2) * Math.sin(dla / 2) + Math.cos(la1 * r) * Math.cos(la2 * r) * Math.sin(dlo / 2) * Math.sin(dlo / 2);
		return 6371000 * 2 * Math.asin(Math.min(1, Math.sqrt(h)));
	}
}
