package com.dranevo.lddriver.login;

import static com.dranevo.lddriver.login.LoginTest.db;
import static com.dranevo.lddriver.login.LoginTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.dranevo.api.gclient.GMsg;
import com.dranevo.api.gclient.Observer;
import com.dranevo.api.sdk.SDK;
import com.dranevo.lddriver.AppHost;
import com.dranevo.lddriver.activity.LoginActivity;
import com.dranevo.lddriver.activity.MainActivity;

/**
 * Network back on the home screen: the token is refreshed and the push connection logs in again;
 * a token the server no longer takes sends the driver to login. (Own class: the app keeps the
 * screens it has seen in statics, and a LoginActivity left by another test would stop the relogin.)
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkReturnTest {

	@Test
	public void networkReturnRefreshesTokenOrReloginsWhenExpired() throws Exception {
		AppHost.server();
		AppHost.loggedIn("10001", "tk10001a8f3e2");
		Activity main = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		AppHost.run(1000);
		final List<Integer> logins = new ArrayList<Integer>();
		SDK.GetSDK().addObs(new Observer() {
			@Override
			public int onNotify(GMsg msg) {
				if (msg.type == 0) {
					logins.add(msg.stauts);
				}
				return 0;
			}
		});
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertTrue(logins.toString(), until(5000, () -> logins.contains(2)));
		assertNull(AppHost.next());

		synchronized (AppHost.server().store()) {
			AppHost.server().store().driver("10001").addProperty("access_token", "tk-new");
		}
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		Activity next = AppHost.follow(5000);
		assertTrue(String.valueOf(next), next instanceof LoginActivity);
		assertEquals("", db().getUserMessage().uid);
	}
}
