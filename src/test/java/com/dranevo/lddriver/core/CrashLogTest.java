package com.dranevo.lddriver.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.dranevo.lddriver.AppHost;

import stubserver.StubServer;

/** Crash and log upload: a crash → MyCrashHandler → onAppExit → ServiceLogTask → server log/up. */
@RunWith(RobolectricTestRunner.class)
public class CrashLogTest {

	@BeforeClass
	public static void systemHandler() {
		// The phone's own last handler (it would end the process); the JVM has none.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> { });
	}

	@Test
	public void crashUploadsTheLog() throws Exception {
		StubServer server = AppHost.server();
		AppHost.loggedIn("10001", "tk10001a8f3e2");
		// Nothing catches this exception, so it reaches the app's uncaught-exception handling; the
		// thread name worker is what the log text must mention.
		new Thread(() -> {
			throw new IllegalStateException("meter boom");
		}, "worker").start();
		JsonArray logs = new JsonArray();
		// Polls at most 100 steps of 100 ms, 10 s of app time, and stops at the first non-empty
		// reading; the copy is taken under the store's lock so the asserts never race the server's
		// writes.
		for (int i = 0; i < 100 && logs.size() == 0; i++) {
			AppHost.run(100);
			synchronized (server.store()) {
				logs = server.store().arr("logs").deepCopy();
			}
		}
		assertEquals(1, logs.size());
		JsonObject log = logs.get(0).getAsJsonObject();
		assertEquals("10001", log.get("uid").getAsString());
		String data = log.get("data").getAsString();
		assertTrue(data, data.contains("crash in thread worker"));
		assertTrue(data, data.contains("IllegalStateException: meter boom"));
	}
}
