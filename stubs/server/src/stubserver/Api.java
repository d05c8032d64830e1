/*
 * Stand-in for the app's server (not available here): the HTTP calls of every Net class.
 * Path = the Net class's package below com.dranevo.api.sdk.net. plus its simple name without "Net"
 * (see /work/spec/PROTOCOL.md). Each answer is computed from the Store, each write changes it.
 * Plain Java 17 + Gson, no Android classes.
 */
package stubserver;

import static stubserver.Store.d;
import static stubserver.Store.empty;
import static stubserver.Store.fmt;
import static stubserver.Store.i;
import static stubserver.Store.l;
import static stubserver.Store.now;
import static stubserver.Store.round2;
import static stubserver.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class Api {

	/** A refusal: code and text go into the envelope, data (may be null) too. */
	public static class Fail extends RuntimeException {
		public final int code;
		public final JsonElement data;

		public Fail(int code, String msg, JsonElement data) {
			super(msg);
			this.code = code;
			this.data = data;
		}
	}

	private final Store st;
	private final Random rnd = new Random();

	public Api(Store st) {
		this.st = st;
	}

	static Fail fail(int code, String msg) {
		return new Fail(code, msg, null);
	}

	/** Builds a JSON object from key, value pairs. */
	static JsonObject o(Object... kv) {
		JsonObject o = new JsonObject();
		for (int k = 0; k < kv.length; k += 2) o.add((String) kv[k], el(kv[k + 1]));
		return o;
	}

	static JsonElement el(Object v) {
		if (v == null) return JsonNull.INSTANCE;
		if (v instanceof JsonElement) return (JsonElement) v;
		if (v instanceof Number) return new JsonPrimitive((Number) v);
		if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
		return new JsonPrimitive(v.toString());
	}

	static JsonArray list(List<JsonObject> items) {
		JsonArray a = new JsonArray();
		for (JsonObject x : items) a.add(x.deepCopy());
		return a;
	}

	/** The data of the reply (null = none) for one call; throws Fail for a refusal. Caller holds the store lock. */
	public JsonElement call(String path, JsonObject q) {
		switch (path) {
		case "passeger/conn/Code": {
			String phone = s(q, "phone");
			if (empty(phone)) throw fail(-1, "请输入手机号");
			String code = String.format("%04d", rnd.nextInt(10000));
			st.codes().addProperty(phone, code);
			System.out.println("[stubserver] login code for " + phone + ": " + code);
			return null;
		}
		case "driver/port/Login": {
			String phone = s(q, "phone");
			JsonObject d = st.find("drivers", "phone", phone);
			if (d == null) throw fail(-500, "您的手机号尚未被授权，请联系您的车辆服务商开通服务!");
			String code = st.loginCode(phone);
			if (code == null || !code.equals(s(q, "code"))) throw fail(-1, "验证码错误");
			st.codes().remove(phone);
			if (!empty(s(q, "imei"))) d.addProperty("imei", s(q, "imei"));
			if (!empty(s(q, "city"))) d.addProperty("city", s(q, "city"));
			st.currentUid = s(d, "uid");
			return o("uid", s(d, "uid"), "access_token", s(d, "access_token"));
		}
		case "driver/conn/Token": {
			JsonObject d = st.driver(s(q, "uid"));
			if (d == null || empty(s(q, "access_token")) || !s(q, "access_token").equals(s(d, "access_token")))
				throw fail(-10105, "登录已失效，请重新登录");
			if (!empty(s(q, "imei"))) d.addProperty("imei", s(q, "imei"));
			st.currentUid = s(d, "uid");
			return o("uid", s(d, "uid"), "access_token", s(d, "access_token"));
		}
		case "config/conn/Svconfig":
			return o("time_stamp", now());
		case "passeger/conn/Version": {
			JsonObject c = st.config();
			String have = s(q, "version");
			return o("version", s(c, "app_version"), "description", s(c, "description"), "download_url", s(c, "download_url"),
					"is_update", cmpVersion(have, s(c, "app_version")) < 0 ? 1 : 0,
					"is_force", cmpVersion(have, s(c, "min_version")) < 0 ? 1 : 0);
		}
		case "config/conn/GetLine": {
			JsonArray cities = new JsonArray();
			for (JsonObject line : st.all("lines", x -> true)) {
				JsonObject city = null;
				for (JsonElement c : cities) if (s(c.getAsJsonObject(), "city").equals(s(line, "city"))) city = c.getAsJsonObject();
				if (city == null) cities.add(city = o("city", s(line, "city"), "lines", new JsonArray()));
				city.getAsJsonArray("lines").add(o("line_id", s(line, "line_id"), "line_name", s(line, "line_name")));
			}
			return o("version", i(st.config(), "line_version"), "cities", cities);
		}
		case "driver/conn/BankListInfo":
			return o("data", st.arr("banks").deepCopy());
		case "driver/port/GetDrawLimit":
			return o("amtLimit", s(st.config(), "draw_limit"));
		case "driver/conn/CommCode": {
			JsonObject d = st.find("drivers", "phone", s(q, "phone"));
			if (d == null) throw fail(-500, "手机号不存在");
			String code = String.format("%06d", rnd.nextInt(1000000));
			d.addProperty("sms_code", code);
			return o("code", code, "phone", s(d, "phone"));
		}
		case "log/up":
			st.arr("logs").add(o("uid", s(q, "uid"), "version", s(q, "version"), "data", s(q, "data"), "time", fmt(now())));
			return null;
		default:
			return driverCall(path, q, auth(q));
		}
	}

	/** The driver the request is for: uid (or driverID) with its access_token; -10105 on a bad token. */
	private JsonObject auth(JsonObject q) {
		String uid = empty(s(q, "uid")) ? s(q, "driverID") : s(q, "uid");
		String tok = s(q, "access_token");
		JsonObject d = empty(uid) ? null : st.driver(uid);
		if (!empty(tok)) {
			if (d == null && empty(uid)) d = st.find("drivers", "access_token", tok);
			if (d == null || !tok.equals(s(d, "access_token"))) throw fail(-10105, "登录已失效，请重新登录");
			return d;
		}
		if (d == null && empty(uid)) d = st.driver(st.currentUid);
		if (d == null) throw fail(empty(uid) ? -10105 : -500, empty(uid) ? "登录已失效，请重新登录" : "司机不存在");
		return d;
	}

	private JsonElement driverCall(String path, JsonObject q, JsonObject d) {
		String uid = s(d, "uid");
		JsonObject info = Store.obj(d, "info");
		switch (path) {
		// ---- driver, lines, duty ----
		case "driver/conn/DriverInfo":
			return o("info", info.deepCopy());
		case "driver/conn/DriverLine":
			return o("list", list(myLines(d)));
		case "driver/conn/GetReason":
			return o("list", st.arr("reasons").deepCopy());
		case "driver/conn/CurDriverLine":
			return o("line_id", empty(s(d, "cur_line_id")) ? "" : s(d, "cur_line_id"));
		case "driver/port/DriverActivecar": {
			owes(d);
			String line = !empty(s(info, "line_id")) ? s(info, "line_id") : firstCityLine(info);
			if (empty(line)) throw fail(-1, "您还没有可运营的线路");
			d.addProperty("cur_line_id", line);
			info.addProperty("city_channel_status", 1);
			info.addProperty("status", 1);
			place(d, q.get("cur_location"), s(q, "location_name"));
			return o("line_id", line);
		}
		case "driver/port/DriverUnactivecar":
			d.addProperty("cur_line_id", "");
			info.addProperty("city_channel_status", 0);
			info.addProperty("citys_channel_status", 0);
			info.addProperty("status", 0);
			return null;
		case "driver/conn/StandBy": {
			owes(d);
			String line = s(q, "line_id");
			if (myLines(d).stream().noneMatch(x -> s(x, "line_id").equals(line))) throw fail(-1, "您不能在该线路报班");
			d.addProperty("cur_line_id", line);
			info.addProperty("line_id", line);
			info.addProperty("status", 1);
			place(d, q.get("cur_location"), s(q, "location_name"));
			d.add("standby", o("line_id", line, "location_name", s(q, "location_name"), "is_area", i(q, "is_area"),
					"location", q.get("location"), "ask_time", l(q, "ask_time")));
			return o("line_id", line);
		}
		case "driver/conn/CancelReport":
			d.addProperty("cur_line_id", "");
			info.addProperty("status", -1);
			d.remove("standby");
			return null;
		case "driver/conn/ChannelGet":
			return o("disp_ch_status", i(info, "disp_ch_status"), "self_ch_status", i(info, "self_ch_status"));
		case "driver/conn/ChannelSet":
			for (String k : new String[] { "disp_ch_status", "self_ch_status" })
				if (q.has(k) && !q.get(k).isJsonNull()) info.addProperty(k, i(q, k));
			return o("disp_ch_status", i(info, "disp_ch_status"), "self_ch_status", i(info, "self_ch_status"));

		// ---- dispatches and order lists ----
		case "driver/conn/CurDispatchId": {
			String line = s(q, "line_id");
			for (JsonObject disp : openDispatches(uid))
				if (empty(line) || line.equals(s(disp, "line_id")))
					return o("infos", o("dispatched_id", s(disp, "dispatched_id"), "line_id", s(disp, "line_id")));
			return o("infos", null);
		}
		case "driver/conn/DispatchIds": {
			JsonArray ids = new JsonArray();
			for (JsonObject disp : openDispatches(uid)) ids.add(s(disp, "dispatched_id"));
			return o("list", ids);
		}
		case "driver/conn/DispathcList": {
			String id = s(q, "dispatched_id");
			JsonObject disp = st.find("dispatches", "dispatched_id", id);
			if (disp == null || !uid.equals(s(disp, "driver_id"))) throw fail(-500, "调度单不存在");
			return o("list", list(st.all("orders", x -> id.equals(s(x, "dispatched_id")) && uid.equals(s(x, "driver_id")))));
		}
		case "driver/conn/DistributeList": {
			List<JsonObject> mine = st.all("orders", x -> uid.equals(s(x, "driver_id")) && i(x, "order_status") < 10);
			return o("list", list(page(mine, s(q, "start_order_id"), i(q, "count"))));
		}
		case "driver/conn/ChangeOrder":
		case "driver/conn/DistributeCancel": {
			JsonObject ord = myOrder(uid, q);
			if (i(ord, "order_status") >= 4) throw fail(-1, i(ord, "order_status") == 4 ? "乘客已上车，不能改派" : "订单状态已变更，不能改派");
			release(ord);
			ord.add("reassign", o("uid", uid, "reason", s(q, "reason"), "reason_type", i(q, "reason_type"), "time", fmt(now())));
			return null;
		}
		case "driver/port/DriverOrderInfo":
		case "passeger/conn/OrderDetail": {
			JsonObject ord = st.order(s(q, "order_id"));
			if (ord == null) throw fail(-500, "订单不存在");
			return o("info", ord.deepCopy());
		}
		case "driver/conn/ToTakeOrder": {
			Set<String> except = new HashSet<>();
			if (q.has("except_orders") && q.get("except_orders").isJsonArray())
				for (JsonElement e : q.getAsJsonArray("except_orders")) except.add(e.getAsString());
			int need = i(q, "need_type");
			JsonArray out = new JsonArray();
			for (JsonObject ord : offers(s(q, "line_id"), d.getAsJsonObject("location"), d(q, "max_distance"), i(q, "limit") > 0 ? i(q, "limit") : 5, except, need)) {
				JsonObject oi = o("order_id", s(ord, "order_id"), "line_id", s(ord, "line_id"), "uid", s(ord, "uid"), "order_type", i(ord, "order_type"),
						"order_status", i(ord, "order_status"), "appoint_time", s(ord, "appoint_time"), "appoint_type", i(ord, "appoint_type"), "dis", d(ord, "distance"));
				out.add(o("order_info", oi, "detail", ord.has("locations") ? ord.get("locations") : new JsonObject()));
			}
			return o("list", out);
		}
		case "driver/conn/OrderNearby": {
			JsonElement loc = q.get("location");
			JsonObject at = loc != null && loc.isJsonObject() && Store.known(loc.getAsJsonObject()) ? loc.getAsJsonObject() : d.getAsJsonObject("location");
			return o("list", list(offers(s(q, "line_id"), at, d(q, "max_distance"), 50, new HashSet<>(), 2)));
		}

		// ---- taking orders ----
		case "driver/conn/TakeOrder": {
			JsonObject ord = st.order(s(q, "order_id"));
			if (ord == null) throw fail(-500, "订单不存在");
			if (uid.equals(s(ord, "driver_id")) && i(ord, "order_status") < 20) return o("dispatched_id", s(ord, "dispatched_id"));
			if (!empty(s(ord, "driver_id")) && !uid.equals(s(ord, "driver_id"))) throw fail(-1, "手慢了，订单已被其他司机抢走");
			if (i(ord, "order_status") >= 4) throw fail(-1, "订单已失效");
			JsonObject disp = dispatchFor(uid, s(ord, "line_id"));
			assign(ord, uid, s(disp, "dispatched_id"));
			return o("dispatched_id", s(disp, "dispatched_id"));
		}
		case "driver/conn/AddOrders": {
			if (empty(s(d, "cur_line_id"))) throw fail(-10101, "您当前不是发车状态，不能补单");
			List<JsonObject> take = new ArrayList<>();
			if (q.has("orders") && q.get("orders").isJsonArray())
				for (JsonElement e : q.getAsJsonArray("orders")) {
					JsonObject ord = st.order(s(e.getAsJsonObject(), "order_id"));
					if (ord == null || (!empty(s(ord, "driver_id")) && !uid.equals(s(ord, "driver_id"))) || i(ord, "order_status") >= 4)
						throw fail(-1, "订单" + s(e.getAsJsonObject(), "order_id") + "已被抢或已失效");
					take.add(ord);
				}
			if (take.isEmpty()) throw fail(-1, "请选择订单");
			JsonObject disp = st.find("dispatches", "dispatched_id", s(q, "dispatched_id"));
			if (disp == null || !uid.equals(s(disp, "driver_id")))
				disp = dispatchFor(uid, empty(s(q, "line_id")) ? s(d, "cur_line_id") : s(q, "line_id"));
			for (JsonObject ord : take) assign(ord, uid, s(disp, "dispatched_id"));
			return o("dispatched_id", s(disp, "dispatched_id"));
		}

		// ---- on car, meter, off car, cash, finish ----
		case "driver/conn/OnCar": {
			JsonObject ord = myOrder(uid, q);
			if (i(ord, "order_status") >= 4) throw fail(-1, "订单状态已变更");
			ord.addProperty("order_status", 4);
			ord.addProperty("on_time", now());
			JsonObject m = meter(ord, 0, now());
			m.add("location", d.has("location") ? d.get("location") : startLocation(ord));
			ord.add("meter", m);
			return null;
		}
		case "driver/port/GetLastPriceInfo": {
			JsonObject ord = myOrder(uid, q);
			JsonObject m = ord.has("meter") ? ord.getAsJsonObject("meter").deepCopy()
					: meter(ord, 0, l(ord, "on_time") > 0 ? l(ord, "on_time") : now());
			if (!m.has("location")) m.add("location", startLocation(ord));
			return o("info", m);
		}
		case "driver/port/GetMeteredFee": {
			JsonObject ord = myOrder(uid, q);
			JsonObject m;
			if (i(ord, "order_status") >= 10 && ord.has("meter")) {
				m = ord.getAsJsonObject("meter").deepCopy(); // the meter stopped at drop-off
			} else {
				long start = Store.parseTime(s(q, "start_time"), false);
				m = meter(ord, l(q, "miles"), start > 0 ? start : (l(ord, "on_time") > 0 ? l(ord, "on_time") : now()));
				if (q.has("location")) m.add("location", q.get("location"));
				ord.add("meter", m.deepCopy());
			}
			for (String k : new String[] { "order_id", "line_id", "order_status", "order_type", "calc_type", "business_type", "appoint_time", "car_class_id" })
				if (ord.has(k)) m.add(k, ord.get(k));
			JsonObject pd = ord.has("price_detail") ? ord.getAsJsonObject("price_detail") : new JsonObject();
			m.addProperty("base_discount", s(pd, "base_discount"));
			m.addProperty("price_id", s(pd, "price_id"));
			return m;
		}
		case "driver/conn/OffCar": {
			JsonObject ord = myOrder(uid, q);
			if (i(ord, "order_status") != 4) throw fail(-1, "乘客不在车上");
			if (!ord.has("meter")) ord.add("meter", meter(ord, 0, l(ord, "on_time") > 0 ? l(ord, "on_time") : now()));
			ord.addProperty("order_status", 10);
			ord.addProperty("off_time", now());
			JsonObject pd = Store.obj(ord, "price_detail");
			if (q.has("price_detail") && q.get("price_detail").isJsonObject())
				for (var e : q.getAsJsonObject("price_detail").entrySet()) if (!e.getValue().isJsonNull()) pd.add(e.getKey(), e.getValue());
			long actual = l(pd, "actual_price") > 0 ? l(pd, "actual_price")
					: (l(ord.getAsJsonObject("meter"), "total_price") > 0 ? l(ord.getAsJsonObject("meter"), "total_price") : l(ord, "price"));
			pd.addProperty("actual_price", actual);
			ord.addProperty("actual_price", String.valueOf(actual));
			if (q.has("location")) ord.add("off_location", q.get("location"));
			if (!empty(s(q, "location_city"))) ord.addProperty("location_city", s(q, "location_city"));
			return null;
		}
		case "driver/conn/CashFinish": {
			JsonObject ord = myOrder(uid, q);
			int status = i(ord, "order_status");
			if (status < 10 || (status >= 20 && status <= 24)) throw fail(-1, "订单尚未结束，不能收款");
			if (ord.has("paid_by")) throw fail(-1, "该订单已收款");
			ord.addProperty("paid_by", "cash");
			if (status == 10) ord.addProperty("order_status", 91);
			double amt = round2(l(ord, "actual_price") / 100.0);
			double fee = round2(amt * d(st.config(), "fee_rate"));
			charge(d, fee);
			st.arr("transactions").add(o("driverID", uid, "transType", "2004", "orderType", "1", "orderStat", "0", "orderTime", Store.compact(now()),
					"orderID", s(ord, "order_id"), "orderAmt", amt, "sysFeeAmt", fee, "cashAmt", amt, "remark", "线下现金收款"));
			return null;
		}
		case "driver/conn/FinishCar": {
			JsonObject ord = myOrder(uid, q);
			int status = i(ord, "order_status");
			if (status != 10 && status != 91 && status != 100) throw fail(-1, "乘客尚未下车，不能完成订单");
			ord.addProperty("order_status", 100);
			ord.addProperty("finish_time", now());
			return null;
		}

		// ---- history, counts, comments ----
		case "driver/conn/HistoryOrder": {
			List<JsonObject> done = done(uid, q);
			return o("list", list(page(done, s(q, "start_order_id"), i(q, "count") > 0 ? i(q, "count") : 10)), "all_count", done.size());
		}
		case "driver/port/OrderPriceAll": {
			JsonArray out = new JsonArray();
			for (JsonObject ord : done(uid, q)) out.add(o("order_id", s(ord, "order_id"), "price", l(ord, "actual_price")));
			return o("list", out);
		}
		case "driver/conn/CountOrder": {
			int type = q.has("order_type") ? i(q, "order_type") : -1;
			return o("count", done(uid, q).stream().filter(x -> type == -1 || i(x, "order_type") == type).count());
		}
		case "driver/port/GetEvaluateInfo": {
			List<JsonObject> mine = st.all("comments", x -> uid.equals(s(x, "uid")));
			mine.sort(Comparator.comparingLong((JsonObject x) -> Store.parseTime(s(x, "create_time"), false)).reversed());
			return o("info", list(mine));
		}
		case "driver/port/SacnList":
			return o("list", tally("scans", uid));
		case "driver/port/RecommendList":
			return o("list", tally("recommends", uid));

		// ---- bank card and account ----
		case "driver/conn/BankInfo": {
			JsonObject card = st.find("cards", "driverID", uid);
			if (card == null) throw new Fail(-500, "您还未绑定银行卡", o("phone", s(d, "phone")));
			JsonObject out = card.deepCopy();
			out.addProperty("phone", s(d, "phone"));
			return out;
		}
		case "driver/conn/AddBankInfo": {
			JsonObject bank = st.find("banks", "bankCode", s(q, "bankCode"));
			if (bank == null) throw fail(-1, "暂不支持该银行");
			String no = s(q, "bankNo") == null ? "" : s(q, "bankNo").replace(" ", "");
			if (!no.matches("\\d{12,19}")) throw fail(-1, "银行卡号有误");
			if (empty(s(q, "acctName"))) throw fail(-1, "请输入开户名");
			boolean sameName = s(q, "acctName").equals(s(info, "driver_name"));
			st.arr("cards").remove(st.find("cards", "driverID", uid));
			st.arr("cards").add(o("driverID", uid, "acctName", s(q, "acctName"), "bankNo", no, "bankCode", s(bank, "bankCode"),
					"instName", s(bank, "bankName"), "validFlag", sameName ? "1" : "2", "message", sameName ? "审核中" : "开户名与司机姓名不一致"));
			return null;
		}
		case "driver/port/BankAccountInfo":
			return o("carNo", s(info, "car_number"), "userName", s(info, "driver_name"), "phone", s(d, "phone"));
		case "driver/port/BankAccountLeft":
			return o("availBlanck", round2(d(d, "balance")), "owedBlanch", d(d, "arrears") > 0 ? -round2(d(d, "arrears")) : 0);
		case "driver/port/BankCashOrders": {
			String type = s(q, "transType");
			JsonObject queries = Store.obj(st.config(), "trans_queries");
			Set<String> types = new HashSet<>();
			if (queries.has(type == null ? "" : type)) for (JsonElement e : queries.getAsJsonArray(type)) types.add(e.getAsString());
			else types.add(type);
			List<JsonObject> rows = st.all("transactions", x -> uid.equals(s(x, "driverID")) && (empty(type) || types.contains(s(x, "transType"))));
			rows.sort(Comparator.comparing((JsonObject x) -> s(x, "orderTime")).reversed());
			int size = i(q, "rows") > 0 ? i(q, "rows") : 10, from = Math.max(0, (Math.max(1, i(q, "page")) - 1) * size);
			return o("count", rows.size(), "data", list(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()))));
		}
		case "driver/conn/BankGetCash": {
			JsonObject card = st.find("cards", "driverID", uid);
			if (card == null || !"0".equals(s(card, "validFlag"))) throw fail(-1, "请先绑定银行卡");
			double amt = round2(d(q, "orderAmt"));
			if (amt <= 0 || amt < d(st.config(), "draw_limit")) throw fail(-1, "您输入的金额低于单笔提现最低金额");
			if (amt > d(d, "balance")) throw fail(-1, "余额不足");
			d.addProperty("balance", round2(d(d, "balance") - amt));
			String id = st.nextId("W");
			st.arr("transactions").add(o("driverID", uid, "transType", "2023", "orderType", "2", "orderStat", "11", "orderTime", Store.compact(now()),
					"orderID", id, "orderAmt", amt, "sysFeeAmt", 0, "cashAmt", 0, "remark", "提现", "bankNo", s(card, "bankNo")));
			return o("orderID", id);
		}
		case "driver/port/DriverRecharge": {
			double amt = round2(d(q, "amount")), owed = d(d, "arrears");
			String gw = empty(s(q, "gateway")) ? "alipay" : s(q, "gateway");
			String id = null, status, message, data = null;
			if (owed <= 0 || amt <= 0) {
				status = "3";
				message = "不符合缴费条件";
			} else if (amt > Math.ceil(owed)) {
				status = "4";
				message = "缴费额度过高";
			} else {
				id = st.nextId("R");
				status = "0";
				message = "";
				JsonObject c = st.config();
				String body = "partner=\"" + s(c, "alipay_partner") + "\"&out_trade_no=\"" + id + "\"&subject=\"欠费充值\"&total_fee=\"" + amt + "\"";
				// In this stub the alipay_sign is a SHA-256 hex digest of the order string, even
				// though alipay_sign_type says RSA. Alipay's RSA sign type means an RSA
				// private-key signature over that string, and this value is not one. The WeChat
				// branch also differs from WeChat Pay. Its prepayid is this store's own recharge
				// id, where WeChat Pay issues the prepay id from its unified order. Its sign is a
				// plain SHA-256 of id and amount, not WeChat's keyed signature over the sorted
				// request fields.
				data = gw.equals("alipay") ? o("alipay_msg", body, "alipay_sign", sha(body), "alipay_sign_type", "RSA").toString()
						: o("appid", s(c, "wx_appid"), "partnerid", s(c, "wx_partner"), "prepayid", id, "package", "Sign=WXPay",
								"noncestr", sha(id).substring(0, 16), "timestamp", String.valueOf(now()), "sign", sha(id + amt)).toString();
				st.arr("recharges").add(o("orderID", id, "uid", uid, "amount", amt, "gateway", gw, "status", "unpaid", "create_time", fmt(now())));
			}
			return o("info", o("orderID", id, "status", status, "message", message, "data", data));
		}
		case "driver/port/Payment": {
			JsonObject r = st.find("recharges", "orderID", s(q, "orderID"));
			if (r == null || !uid.equals(s(r, "uid"))) throw fail(-500, "充值订单不存在");
			boolean paid = "paid".equals(s(r, "status"));
			// the channel that took the money, as the app reads it: "alipay" or "weixin" (the order's gateway "wx_ledi")
			return o("orderID", s(r, "orderID"), "status", s(r, "status"), "gateway", !paid ? "" : "alipay".equals(s(r, "gateway")) ? "alipay" : "weixin");
		}
		default:
			throw new Fail(-404, "no such call: " + path, null);
		}
	}

	// ---- helpers ----

	private List<JsonObject> myLines(JsonObject d) {
		Set<String> ids = new HashSet<>();
		if (d.has("lines")) for (JsonElement e : d.getAsJsonArray("lines")) ids.add(e.getAsString());
		return st.all("lines", x -> ids.contains(s(x, "line_id")));
	}

	private static String firstCityLine(JsonObject info) {
		JsonElement cl = info.get("city_lines");
		return cl != null && cl.isJsonArray() && cl.getAsJsonArray().size() > 0 ? cl.getAsJsonArray().get(0).getAsString() : null;
	}

	/** -10125 while the driver's account owes money. */
	private static void owes(JsonObject d) {
		if (d(d, "arrears") > 0) throw fail(-10125, "您已欠费" + round2(d(d, "arrears")) + "元，请充值后再报班");
	}

	private static void place(JsonObject d, JsonElement loc, String name) {
		if (loc != null && loc.isJsonObject()) d.add("location", loc);
		if (!empty(name)) d.addProperty("location_name", name);
	}

	/** Takes a fee from the balance; what the balance cannot cover becomes arrears. */
	static void charge(JsonObject d, double fee) {
		double bal = round2(d(d, "balance") - fee);
		if (bal < 0) {
			d.addProperty("arrears", round2(d(d, "arrears") - bal));
			bal = 0;
		}
		d.addProperty("balance", bal);
	}

	private JsonObject myOrder(String uid, JsonObject q) {
		JsonObject ord = st.order(s(q, "order_id"));
		if (ord == null) throw fail(-500, "订单不存在");
		if (!uid.equals(s(ord, "driver_id"))) throw fail(-1, "该订单不属于您");
		return ord;
	}

	static JsonElement startLocation(JsonObject ord) {
		JsonObject loc = ord.has("locations") ? ord.getAsJsonObject("locations") : null;
		return loc != null && loc.has("start") && loc.getAsJsonObject("start").has("location") ? loc.getAsJsonObject("start").get("location") : new JsonObject();
	}

	/** Dispatches of this driver that still hold an order not yet dropped off, newest first. */
	List<JsonObject> openDispatches(String uid) {
		List<JsonObject> out = st.all("dispatches", x -> uid.equals(s(x, "driver_id"))
				&& !st.all("orders", o -> s(x, "dispatched_id").equals(s(o, "dispatched_id")) && uid.equals(s(o, "driver_id")) && i(o, "order_status") < 10).isEmpty());
		java.util.Collections.reverse(out);
		return out;
	}

	/** The driver's open dispatch on this line, or a new one. */
	JsonObject dispatchFor(String uid, String line) {
		for (JsonObject disp : openDispatches(uid)) if (empty(line) || line.equals(s(disp, "line_id"))) return disp;
		JsonObject disp = o("dispatched_id", st.nextId("D"), "driver_id", uid, "line_id", line, "create_time", fmt(now()));
		st.arr("dispatches").add(disp);
		return disp;
	}

	static void assign(JsonObject ord, String uid, String dispatchId) {
		ord.addProperty("driver_id", uid);
		ord.addProperty("dispatched_id", dispatchId);
		if (i(ord, "order_status") < 2) ord.addProperty("order_status", 2);
	}

	/** Takes an order back from its driver: open again for others. */
	static void release(JsonObject ord) {
		ord.remove("driver_id");
		ord.remove("dispatched_id");
		ord.addProperty("order_status", 0);
	}

	/**
	 * Orders open for taking (no driver, not started) on the line, nearest first, with their
	 * distance to the point. need_type: 1 car full of people → goods only; 4 full of goods → no goods.
	 */
	private List<JsonObject> offers(String line, JsonObject at, double max, int limit, Set<String> except, int need) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject ord : st.all("orders", x -> empty(s(x, "driver_id")) && i(x, "order_status") < 4)) {
			if ((!empty(line) && !line.equals(s(ord, "line_id"))) || except.contains(s(ord, "order_id"))) continue;
			if ((need == 1 && i(ord, "order_type") != 2) || (need == 4 && i(ord, "order_type") == 2)) continue;
			JsonElement start = startLocation(ord);
			double m = Store.metres(at, start.isJsonObject() ? start.getAsJsonObject() : null);
			if (m >= 0 && max > 0 && m > max) continue;
			JsonObject c = ord.deepCopy();
			c.addProperty("distance", Math.round(Math.max(m, 0)));
			out.add(c);
		}
		out.sort(Comparator.comparingDouble(x -> d(x, "distance")));
		return out.subList(0, Math.min(limit, out.size()));
	}

	/** The fare at the order's rates (cents): start price covers start_miles metres, then per km and per minute. */
	static JsonObject meter(JsonObject ord, long miles, long start) {
		JsonObject r = ord.has("rates") ? ord.getAsJsonObject("rates") : new JsonObject();
		long minutes = Math.max(0, (now() - start) / 60);
		long combo = l(r, "start_price");
		long mileFee = Math.round(Math.max(0, miles - l(r, "start_miles")) * d(r, "mile_price") / 1000.0);
		long timeFee = minutes * l(r, "time_price");
		return o("start_time", String.valueOf(start), "miles", miles, "minutes", String.valueOf(minutes), "combo_price", String.valueOf(combo),
				"mile_price", String.valueOf(mileFee), "time_price", String.valueOf(timeFee), "total_price", String.valueOf(combo + mileFee + timeFee));
	}

	/** The driver's orders dropped off (10 unpaid, 91 paid in cash, 100 finished) with appoint_time in [start_time, end_time]. */
	private List<JsonObject> done(String uid, JsonObject q) {
		long from = Store.parseTime(s(q, "start_time"), false), to = Store.parseTime(s(q, "end_time"), true);
		List<JsonObject> out = st.all("orders", x -> {
			int stt = i(x, "order_status");
			long t = Store.parseTime(s(x, "appoint_time"), false);
			return uid.equals(s(x, "driver_id")) && (stt == 10 || stt == 91 || stt == 100) && (from < 0 || t >= from) && (to < 0 || t <= to);
		});
		out.sort(Comparator.comparing((JsonObject x) -> s(x, "order_id")));
		return out;
	}

	/** Orders after start_order_id (by id), at most count. */
	private static List<JsonObject> page(List<JsonObject> sorted, String after, int count) {
		sorted.sort(Comparator.comparing((JsonObject x) -> s(x, "order_id")));
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject x : sorted) if ((empty(after) || s(x, "order_id").compareTo(after) > 0) && (count <= 0 || out.size() < count)) out.add(x);
		return out;
	}

	/** Today / this month / all-time counts of the driver's records in a list (scans, recommends). */
	private JsonObject tally(String name, String uid) {
		String today = fmt(now()).substring(0, 10);
		int t = 0, m = 0, all = 0;
		for (JsonObject x : st.all(name, x -> uid.equals(s(x, "uid")))) {
			String day = fmt(Store.parseTime(s(x, "time"), false)).substring(0, 10);
			all++;
			if (day.substring(0, 7).equals(today.substring(0, 7))) m++;
			if (day.equals(today)) t++;
		}
		return o("today", t, "month", m, "total", all);
	}

	static int cmpVersion(String a, String b) {
		String[] x = (a == null ? "0" : a).split("\\."), y = (b == null ? "0" : b).split("\\.");
		for (int k = 0; k < Math.max(x.length, y.length); k++) {
			int p = k < x.length ? num(x[k]) : 0, r = k < y.length ? num(y[k]) : 0;
			if (p != r) return Integer.compare(p, r);
		}
		return 0;
	}

	private static int num(String v) {
		try {
			return Integer.parseInt(v.replaceAll("\\D", ""));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static String sha(String v) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-256").digest(v.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
