package com.dranevo.lddriver.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.dranevo.api.sdk.Config;
import com.dranevo.api.sdk.model.driver.CountOrderBuild;
import com.dranevo.api.sdk.model.driver.GpsInfo;
import com.dranevo.api.sdk.model.driver.order.CountOrder;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.lddriver.AppHost;
import com.dranevo.lddriver.BaseApplication;
import com.dranevo.lddriver.net.base.BaseAsyncTask;
import com.dranevo.lddriver.net.base.BaseBBXTask;
import com.dranevo.lddriver.net.task.GetOrderCountTask;

/** The reply rules BaseAsyncTask applies to a BaseNetwork, seen through a real task's Back; JsonBuild's number rule. */
@RunWith(RobolectricTestRunner.class)
public class NetRulesTest {

	/**
	 * The message paired with status -10000 when no reply arrives at all.
	 */
	private static final String NO_NET = "网络不可用，请检查网络";

	/** What the task handed its Back: "ok <data>" or "fail <status> <msg>". */
	private static class Rec implements BaseBBXTask.Back {
		String got;
		Object data;

		@Override
		public void success(Object object) {
			got = "ok";
			data = object;
		}

		@Override
		public void fail(int status, String msg, Object object) {
			got = "fail " + status + " " + msg;
			data = object;
		}
	}

	private static GetOrderCountTask task(String token, Rec rec) {
		CountOrderBuild b = new CountOrderBuild(BaseApplication.mInstance);
		b.uid = "10001";
		b.access_token = token;
		b.order_type = -1;
		return new GetOrderCountTask(BaseApplication.mInstance, b, rec);
	}

	private static Rec call(String token) throws Exception {
		Rec rec = new Rec();
		task(token, rec).start();
		// Runs at most 100 steps of 50 ms, 5 s of app time, stopping as soon as Back has been
		// called.
		for (int i = 0; i < 100 && rec.got == null; i++) {
			AppHost.run(50);
		}
		return rec;
	}

	/** The task's onPostExecute with a given result, as AsyncTask hands it over. */
	private static Rec post(Object result) throws Exception {
		Rec rec = new Rec();
		// onPostExecute is reached by reflection and called directly, so doInBackground never runs
		// and only the reply rules decide the outcome.
		Method m = BaseAsyncTask.class.getDeclaredMethod("onPostExecute", Object.class);
		m.setAccessible(true);
		m.invoke(task("t", rec), result);
		return rec;
	}

	/** A reply in the older envelope, with state/result fields. */
	private static BaseNetwork reply(final String state, final String result, final int code) {
		return new BaseNetwork() {
			@Override
			public String getState() {
				return state;
			}

			@Override
			public String getResult() {
				return result;
			}

			@Override
			public int getCode() {
				return code;
			}

			@Override
			public String getMsg() {
				// Every stub gives msg m, so an expected m shows that the message came from getMsg
				// rather than from getResult.
				return "m";
			}
		};
	}

	@Test
	public void serverReplies() throws Exception {
		AppHost.server();
		Rec ok = call("tk10001a8f3e2");
		assertEquals("ok", ok.got);
		assertTrue(ok.data instanceof CountOrder);

		// A token the server does not know comes back as status 200 with the expired-login text.
		assertEquals("fail 200 登录已失效，请重新登录", call("tk-stale").got);

		String base = Config.getInstance().BASE_URL;
		// Port 1 has no listener, so the request gets no reply; the finally block restores the
		// shared Config for later tests.
		Config.getInstance().BASE_URL = "http://127.0.0.1:1/"; // nothing listens: no reply
		try {
			assertEquals("fail -10000 " + NO_NET, call("tk10001a8f3e2").got);
		} finally {
			Config.getInstance().BASE_URL = base;
		}
	}

	@Test
	public void envelopeRules() throws Exception {
		assertEquals("ok", post(reply("ok", null, 0)).got);
		// Worked cases: a fail whose result is readable text gives -1 with that text; result
		// error!!! gives code 5 with getMsg; an empty result with code 0 gives -300; no state with
		// code -10108 gives 200; no state with -1 gives -1; a null result gives -10000.
		assertEquals("fail -1 余额不足", post(reply("fail", "余额不足", 5)).got);
		assertEquals("fail 5 m", post(reply("fail", "error!!!", 5)).got);
		assertEquals("fail -300 m", post(reply("fail", "", 0)).got);
		assertEquals("fail 200 m", post(reply(null, null, -10108)).got);
		assertEquals("fail -1 m", post(reply(null, null, -1)).got);
		assertEquals("fail -10000 " + NO_NET, post(null).got);
	}

	@Test
	public void emptyAndBadNumbersReadAsZero() {
		// An empty string and a non-number both read as 0, while text that is not JSON gives null.
		CountOrder c = new JsonBuild().getData(CountOrder.class, "{\"count\":\"\"}");
		assertEquals(0, c.count);
		GpsInfo g = new JsonBuild().getData(GpsInfo.class, "{\"lat\":\"24.5\",\"lng\":\"east\"}");
		assertEquals(24.5, g.lat, 0);
		assertEquals(0, g.lng, 0);
		assertNull(new JsonBuild().getData(CountOrder.class, "{count"));
	}
}
