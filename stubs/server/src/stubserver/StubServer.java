/*
 * Stand-in for the app's server (not available here): HTTP on 127.0.0.1 for every Net call,
 * the push port (HTTP port + 1) for the SDK's long connection, and the admin call POST /admin/push.
 * Protocols: /work/spec/PROTOCOL.md. State: Store, loaded from stubs/server/seed.json.
 * Plain Java 17 (com.sun.net.httpserver, ServerSocket) + Gson; runs in-process next to Robolectric.
 */
package stubserver;

import static stubserver.Api.o;
import static stubserver.Store.empty;
import static stubserver.Store.fmt;
import static stubserver.Store.i;
import static stubserver.Store.l;
import static stubserver.Store.now;
import static stubserver.Store.s;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the Store from the seed file and binds an HTTP server and a push socket on loopback at
 * ports n and n+1; with port 0 it retries until both ports are free, giving up after about 50
 * tries. Each HTTP request resolves as follows: paths ending in .apk get a fixed text body, the
 * help path gets help.html from beside the seed, admin/push goes to push(), and any other path
 * goes to Api.call under the store lock, wrapped in a success/code/msg/data envelope, where an
 * Api.Fail with code -404 also sets HTTP 404. push() picks the recipient from the last logged-in
 * session, else Store.currentUid, else the first seeded driver, then stores the message with a
 * delivered flag and writes it to every logged-in session. Push sessions speak newline-delimited
 * JSON and must log in with the driver's access_token, which closes any older session for the same
 * uid. After login, srvtype 10 hands out undelivered messages 20 at a time and marks them
 * delivered, and srvtype 30 updates the driver's location and trail.
 */
public class StubServer {

	static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
	static final String DEFAULT_SEED = "stubs/server/seed.json";

	private final Store store;
	private final Api api;
	private final Path helpPage;
	private final List<Session> sessions = new CopyOnWriteArrayList<>();
	private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "stubserver");
		t.setDaemon(true);
		return t;
	});
	private HttpServer http;
	private ServerSocket pushSocket;

	private StubServer(Store store, Path helpPage) {
		this.store = store;
		this.api = new Api(store);
		this.helpPage = helpPage;
	}

	/** Starts on 127.0.0.1:httpPort (0 = a free port) with the seed named by -Dlddriver.seed or stubs/server/seed.json; push port = httpPort + 1. */
	public static StubServer start(int httpPort) throws IOException {
		return start(httpPort, Paths.get(System.getProperty("lddriver.seed", DEFAULT_SEED)));
	}

	public static StubServer start(int httpPort, Path seed) throws IOException {
		StubServer s = new StubServer(Store.load(seed), seed.resolveSibling("help.html"));
		s.open(httpPort);
		return s;
	}

	public int httpPort() {
		return http.getAddress().getPort();
	}

	public int pushPort() {
		return pushSocket.getLocalPort();
	}

	/** The store: lock it (synchronized (store())) while reading or changing it from a test. */
	public Store store() {
		return store;
	}

	/** Whether a push connection is open and logged in as this driver. */
	public boolean online(String uid) {
		return sessions.stream().anyMatch(x -> uid.equals(x.uid));
	}

	public void stop() {
		http.stop(0);
		try {
			pushSocket.close();
		} catch (IOException ignored) {
		}
		for (Session x : sessions) x.close();
		pool.shutdownNow();
	}

	private void open(int port) throws IOException {
		InetAddress lo = InetAddress.getByName("127.0.0.1");
		for (int tries = 0; ; tries++) {
			http = HttpServer.create(new InetSocketAddress(lo, port), 50);
			try {
				pushSocket = new ServerSocket();
				pushSocket.setReuseAddress(true);
				pushSocket.bind(new InetSocketAddress(lo, http.getAddress().getPort() + 1));
				break;
			} catch (IOException e) { // port + 1 taken: with port 0, try another pair
				http.stop(0);
				if (port != 0 || tries > 50) throw e;
			}
		}
		http.setExecutor(pool);
		http.createContext("/", this::onHttp);
		http.start();
		pool.execute(this::acceptLoop);
		String url = s(store.config(), "download_url"); // a path in the seed: the package this server serves
		if (url != null && url.startsWith("/")) store.config().addProperty("download_url", "http://127.0.0.1:" + httpPort() + url);
	}

	// ---- HTTP ----

	private void onHttp(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		if (path.endsWith(".apk")) { // the install package of an update (config download_url): a made-up file
			send(ex, "application/vnd.android.package-archive", ("stand-in install package " + path + "\n").getBytes(StandardCharsets.UTF_8));
			return;
		}
		if (path.equals("usagevetical/index")) { // the help page (Config.USER_HELP_API): the file beside the seed
			send(ex, "text/html; charset=utf-8", Files.readAllBytes(helpPage));
			return;
		}
		int status = 200;
		String text;
		try {
			JsonElement parsed = body.isBlank() ? new JsonObject() : JsonParser.parseString(body);
			JsonObject q = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
			if (path.equals("admin/push")) {
				text = GSON.toJson(envelope(0, "", o("id", push(i(q, "type"), q.get("data")))));
			} else {
				synchronized (store) {
					JsonObject env = envelope(0, "", api.call(path, q));
					if (path.equals("log/up")) env.addProperty("status", 0);
					text = GSON.toJson(env);
				}
			}
		} catch (Api.Fail f) {
			if (f.code == -404) status = 404;
			text = GSON.toJson(envelope(f.code, f.getMessage(), f.data));
		} catch (RuntimeException e) {
			text = GSON.toJson(envelope(-1, "bad request: " + e.getMessage(), null));
		}
		System.out.println("[stubserver] " + path + " " + body + " -> " + (text.length() > 300 ? text.substring(0, 300) + "..." : text));
		byte[] out = text.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(status, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	private static void send(HttpExchange ex, String type, byte[] out) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	static JsonObject envelope(int code, String msg, JsonElement data) {
		return o("success", code == 0, "code", code, "msg", msg, "data", data);
	}

	// ---- pushes (admin call and tests) ----

	/**
	 * Same as POST /admin/push: stores a message for the logged-in driver and sends it as a
	 * type-10000 GMsg to every logged-in push connection. data: a JsonElement, JSON text, or any
	 * object Gson can write. Type 9 (grab offer, delivered to the app as msg_type 100) and 100,
	 * and type 1 (new dispatch), also put their orders in the store. Returns the message id.
	 */
	public String push(int type, Object data) {
		JsonElement el = data == null ? new JsonObject()
				: data instanceof JsonElement ? (JsonElement) data
				: data instanceof String && ((String) data).trim().matches("(?s)[\\[{].*") ? JsonParser.parseString((String) data)
				: GSON.toJsonTree(data);
		int wire = type == 9 ? 100 : type;
		String line, id;
		synchronized (store) {
			String to = null;
			for (Session x : sessions) if (x.uid != null) to = x.uid;
			if (to == null) to = store.currentUid != null ? store.currentUid : s(store.arr("drivers").get(0).getAsJsonObject(), "uid");
			JsonObject d = store.driver(to);
			if (el.isJsonNull()) el = new JsonObject();
			if (wire == 1) el = dispatch(d, el.getAsJsonObject().deepCopy());
			else if (wire == 100) el = offer(d, el.getAsJsonObject().deepCopy());
			else if (el.isJsonObject()) apply(wire, d, el.getAsJsonObject());
			String msgData = el.isJsonPrimitive() && el.getAsJsonPrimitive().isString() ? el.getAsString() : el.toString();
			id = String.valueOf(store.nextMsgId());
			String uid = to;
			JsonObject jmsg = o("msg_type", wire, "msg_data", msgData, "id", id, "to", to, "time", String.valueOf(System.currentTimeMillis()));
			JsonObject stored = jmsg.deepCopy();
			stored.addProperty("delivered", sessions.stream().anyMatch(x -> uid.equals(x.uid)));
			store.arr("messages").add(stored);
			line = GSON.toJson(gmsg(10000, 0, "push", o("jmsg", jmsg)));
		}
		for (Session x : sessions) if (x.uid != null) x.send(line);
		return id;
	}

	/** New dispatch: orders given in data.orders, or the order data.order_id, or the first open order on the driver's line; the push names order_id only for a single order. */
	private JsonObject dispatch(JsonObject d, JsonObject data) {
		String uid = s(d, "uid");
		List<JsonObject> orders = new ArrayList<>();
		if (data.has("orders") && data.get("orders").isJsonArray()) {
			for (JsonElement e : data.getAsJsonArray("orders")) {
				JsonObject ord = e.getAsJsonObject().deepCopy();
				if (empty(s(ord, "order_id"))) ord.addProperty("order_id", store.nextId("O"));
				store.arr("orders").remove(store.order(s(ord, "order_id")));
				store.arr("orders").add(ord);
				orders.add(ord);
			}
		} else {
			JsonObject ord = !empty(s(data, "order_id")) ? store.order(s(data, "order_id")) : firstOpen(d);
			if (ord == null) throw new Api.Fail(-500, "no order to dispatch", null);
			orders.add(ord);
		}
		data.remove("orders");
		String line = !empty(s(data, "line_id")) ? s(data, "line_id") : s(orders.get(0), "line_id");
		JsonObject disp = empty(s(data, "dispatched_id")) ? api.dispatchFor(uid, line) : store.find("dispatches", "dispatched_id", s(data, "dispatched_id"));
		if (disp == null) store.arr("dispatches").add(disp = o("dispatched_id", s(data, "dispatched_id"), "driver_id", uid, "line_id", line, "create_time", fmt(now())));
		for (JsonObject ord : orders) Api.assign(ord, uid, s(disp, "dispatched_id"));
		data.addProperty("dispatched_id", s(disp, "dispatched_id"));
		if (orders.size() == 1) data.addProperty("order_id", s(orders.get(0), "order_id"));
		return data;
	}

	/** Grab offer: the order data.order_id, or a new order made from the offer's fields, or the first open order on the driver's line. */
	private JsonObject offer(JsonObject d, JsonObject data) {
		JsonObject ord = store.order(s(data, "order_id"));
		if (ord == null && data.has("start")) {
			JsonObject start = data.get("start").getAsJsonObject().deepCopy();
			if (data.has("name")) start.add("name", data.get("name"));
			if (data.has("phone")) start.add("phone", data.get("phone"));
			long t = Store.parseTime(s(data, "time"), false);
			ord = o("order_id", empty(s(data, "order_id")) ? store.nextId("O") : s(data, "order_id"),
					"line_id", empty(s(data, "line_id")) ? s(d, "cur_line_id") : s(data, "line_id"), "uid", s(data, "uid"), "passenger_id", s(data, "uid"),
					"order_type", i(data, "order_type"), "appoint_type", i(data, "appoint_type"), "order_status", 0, "PushDestFlag", i(data, "PushDestFlag"),
					"schedule_fee", l(data, "schedule_fee"), "price", l(data, "price"), "create_time", fmt(now()), "appoint_time", fmt(t > 0 ? t : now()),
					"locations", o("count", i(data, "count") > 0 ? i(data, "count") : 1, "start", start, "end", data.has("end") ? data.get("end") : new JsonObject()));
			store.arr("orders").add(ord);
		} else if (ord == null && empty(s(data, "order_id"))) {
			ord = firstOpen(d);
		}
		if (ord == null) throw new Api.Fail(-500, "no order to offer", null);
		if (!empty(s(ord, "driver_id"))) throw new Api.Fail(-1, "order " + s(ord, "order_id") + " is already taken", null);
		JsonObject locs = ord.has("locations") ? ord.getAsJsonObject("locations") : new JsonObject();
		JsonObject start = locs.has("start") ? locs.getAsJsonObject("start") : new JsonObject();
		double m = Store.metres(d.has("location") ? d.getAsJsonObject("location") : null, start.has("location") ? start.getAsJsonObject("location") : null);
		JsonObject full = o("order_id", s(ord, "order_id"), "line_id", s(ord, "line_id"), "uid", s(ord, "uid"), "order_type", i(ord, "order_type"),
				"appoint_type", i(ord, "appoint_type"), "count", i(locs, "count"), "start", start, "end", locs.has("end") ? locs.get("end") : new JsonObject(),
				"name", s(start, "name"), "phone", s(start, "phone"), "time", Store.parseTime(s(ord, "appoint_time"), false),
				"schedule_fee", l(ord, "schedule_fee"), "distance", Math.round(Math.max(m, 0)), "PushDestFlag", i(ord, "PushDestFlag"));
		for (var e : full.entrySet()) if (!data.has(e.getKey())) data.add(e.getKey(), e.getValue());
		return data;
	}

	private JsonObject firstOpen(JsonObject d) {
		String line = s(d, "cur_line_id");
		for (JsonObject ord : store.all("orders", x -> empty(s(x, "driver_id")) && i(x, "order_status") < 4))
			if (empty(line) || line.equals(s(ord, "line_id"))) return ord;
		return null;
	}

	/** What other pushes change: cancels (2, 20, 23), reassignments away (3, 24), bank card result (88), stand-by set / cancelled by the dispatch center (51 / 50). */
	private void apply(int type, JsonObject d, JsonObject data) {
		JsonObject info = Store.obj(d, "info");
		if (type == 51 && !empty(s(data, "line_id"))) {
			d.addProperty("cur_line_id", s(data, "line_id"));
			info.addProperty("line_id", s(data, "line_id"));
			info.addProperty("status", 1);
		}
		if (type == 50) {
			d.addProperty("cur_line_id", "");
			info.addProperty("status", -1);
			d.remove("standby");
		}
		JsonObject ord = store.order(s(data, "order_id"));
		boolean mine = ord != null && s(d, "uid").equals(s(ord, "driver_id"));
		if ((type == 2 || type == 20 || type == 23) && mine && i(ord, "order_status") < 10) ord.addProperty("order_status", 21);
		if ((type == 3 || type == 24) && mine && i(ord, "order_status") < 4) Api.release(ord);
		JsonObject card = store.find("cards", "driverID", s(d, "uid"));
		if (type == 88 && card != null && !empty(s(data, "status"))) {
			card.addProperty("validFlag", s(data, "status"));
			card.addProperty("message", s(data, "message"));
		}
	}

	static JsonObject gmsg(int type, int stauts, String msg, JsonElement data) {
		return o("type", type, "stauts", stauts, "msg", msg, "data", data);
	}

	// ---- push port ----

	private void acceptLoop() {
		while (!pushSocket.isClosed()) {
			try {
				Session x = new Session(pushSocket.accept());
				sessions.add(x);
				pool.execute(x);
			} catch (IOException e) {
				return;
			}
		}
	}

	private class Session implements Runnable {
		final Socket sock;
		final Writer out;
		volatile String uid;

		Session(Socket sock) throws IOException {
			this.sock = sock;
			this.out = new OutputStreamWriter(sock.getOutputStream(), StandardCharsets.UTF_8);
		}

		synchronized void send(String line) {
			try {
				out.write(line + "\n");
				out.flush();
			} catch (IOException e) {
				close();
			}
		}

		void close() {
			sessions.remove(this);
			try {
				sock.close();
			} catch (IOException ignored) {
			}
		}

		public void run() {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(sock.getInputStream(), StandardCharsets.UTF_8))) {
				String line;
				while ((line = in.readLine()) != null) {
					if (line.isBlank()) continue;
					try {
						handle(JsonParser.parseString(line).getAsJsonObject());
					} catch (RuntimeException e) {
						System.out.println("[stubserver] push port: bad line " + line + ": " + e);
					}
				}
			} catch (IOException ignored) {
			} finally {
				close();
			}
		}

		void handle(JsonObject c) {
			String cmd = String.valueOf(s(c, "cmd"));
			if (cmd.equals("login")) {
				boolean ok;
				synchronized (store) {
					JsonObject d = store.driver(s(c, "uid"));
					ok = d != null && !empty(s(c, "token")) && s(c, "token").equals(s(d, "access_token"));
				}
				if (!ok) {
					send(GSON.toJson(gmsg(0, 0, "login refused", null)));
					close();
					return;
				}
				for (Session x : sessions) if (x != this && s(c, "uid").equals(x.uid)) x.close();
				uid = s(c, "uid");
				send(GSON.toJson(gmsg(0, 2, "login ok", null)));
			} else if (cmd.equals("logout")) {
				close();
			} else if (uid == null) {
				send(GSON.toJson(gmsg(0, 0, "not logged in", null)));
			} else if (cmd.equals("keepalive")) {
				send(GSON.toJson(reply(20, s(c, "sn"), new JsonObject())));
			} else if (cmd.equals("request")) {
				int srv = i(c, "srvtype");
				String raw = s(c, "data");
				JsonElement p = empty(raw) ? new JsonObject() : JsonParser.parseString(raw);
				JsonObject q = p.isJsonObject() ? p.getAsJsonObject() : new JsonObject();
				JsonObject jmsg = srv == 10 ? offline(l(q, "start_id")) : srv == 30 ? gps(s(c, "sn"), q) : new JsonObject();
				send(GSON.toJson(reply(srv, s(c, "sn"), jmsg)));
			}
		}

		JsonObject reply(int srvtype, String sn, JsonObject jmsg) {
			return gmsg(1, 0, "", o("srvtype", srvtype, "status", 0, "sn", sn, "jmsg", jmsg));
		}

		/** Messages for this driver not yet delivered, id >= start_id, oldest first, 20 at a time; then marked delivered. */
		JsonObject offline(long startId) {
			synchronized (store) {
				List<JsonObject> mine = store.all("messages", m -> uid.equals(s(m, "to")));
				List<JsonObject> pending = new ArrayList<>();
				long maxAll = 0, maxPending = 0;
				for (JsonObject m : mine) {
					maxAll = Math.max(maxAll, l(m, "id"));
					if (!"true".equals(s(m, "delivered")) && l(m, "id") >= startId) {
						pending.add(m);
						maxPending = Math.max(maxPending, l(m, "id"));
					}
				}
				pending.sort(Comparator.comparingLong(m -> l(m, "id")));
				JsonArray msgs = new JsonArray();
				for (JsonObject m : pending.subList(0, Math.min(20, pending.size()))) {
					m.addProperty("delivered", true);
					msgs.add(o("id", s(m, "id"), "msg_type", i(m, "msg_type"), "msg_data", s(m, "msg_data"), "to", s(m, "to"), "time", s(m, "time")));
				}
				return o("cmd", 4, "msgs", msgs, "maxid", String.valueOf(pending.isEmpty() ? maxAll : maxPending));
			}
		}

		/** GPS: up_driver_gps moves the driver; allGpsPosition (command 10) adds the trail and is acknowledged with command 11. */
		JsonObject gps(String sn, JsonObject q) {
			synchronized (store) {
				JsonObject d = store.driver(uid);
				if (q.has("position") && q.get("position").isJsonObject()) {
					JsonObject pos = q.getAsJsonObject("position");
					if (pos.has("location") && pos.get("location").isJsonObject() && Store.known(pos.getAsJsonObject("location")))
						d.add("location", pos.get("location"));
				}
				if ("allGpsPosition".equals(sn) || i(q, "command") == 10) {
					JsonArray trail = d.has("trail") ? d.getAsJsonArray("trail") : new JsonArray();
					if (q.has("locations") && q.get("locations").isJsonArray()) trail.addAll(q.getAsJsonArray("locations"));
					while (trail.size() > 2000) trail.remove(0);
					d.add("trail", trail);
					return o("command", "11", "serial", s(q, "serial"));
				}
				return new JsonObject();
			}
		}
	}

	/** Starts the stand-in: java stubserver.StubServer [httpPort=18080] [seed=stubs/server/seed.json]. */
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
		StubServer s = start(port, Paths.get(args.length > 1 ? args[1] : System.getProperty("lddriver.seed", DEFAULT_SEED)));
		System.out.println("stubserver: http 127.0.0.1:" + s.httpPort() + "  push 127.0.0.1:" + s.pushPort()
				+ "  (-Dlddriver.server=127.0.0.1:" + s.httpPort() + ")");
		Thread.currentThread().join();
	}
}
