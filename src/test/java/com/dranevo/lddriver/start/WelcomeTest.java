/*
 * Launches WelcomeActivity against the stub server and checks where the splash leads. It reaches
 * MainActivity after a time sync and token refresh, and LoginActivity without a user, with a
 * refused token, or with no network. A fresh install shows the guide, and an update offer appears
 * when the server reports a newer version. Each test resets the static OrderListManager handle
 * first so the database opens in the current application. until comes from LoginTest, and it
 * returns whether its condition held.
 */
package com.dranevo.lddriver.start;

import static com.dranevo.lddriver.login.LoginTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.dranevo.lddriver.AppHost;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.activity.LoginActivity;
import com.dranevo.lddriver.activity.MainActivity;
import com.dranevo.lddriver.activity.WelcomeActivity;
import com.dranevo.lddriver.db.manager.OrderListManager;
import com.dranevo.lddriver.guide.GuideActivity;
import com.dranevo.lddriver.services.UpgradeService;
import com.gim.client;

import stubserver.StubServer;

/** The splash: server time, version check and update download, token refresh or login, first-run guide. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

	/**
	 * The stub server for the current test. The update test changes its config and undoes that in
	 * finally.
	 */
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = AppHost.server();
		OrderListManager.instance = null; // the app's DB handle belongs to the previous test's application
	}

	private static Activity welcome() throws Exception {
		return AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class));
	}

	private static OrderListManager db() {
		// Opens the database on the current application, which the reset in setUp makes possible.
		return OrderListManager.getInstance(RuntimeEnvironment.getApplication());
	}

	@Test
	public void storedUserSyncsServerTimeRefreshesTokenAndOpensMain() throws Exception {
		AppHost.loggedIn("10001", "tk10001a8f3e2");
		// A one-day offset is planted, so the splash's sync must bring it within 5 s.
		client.timeOffset = 86400;
		welcome();
		Activity next = AppHost.follow(5000);
		assertTrue(String.valueOf(next), next instanceof MainActivity);
		assertTrue("offset " + client.timeOffset, Math.abs(client.timeOffset) < 5);
		assertEquals("tk10001a8f3e2", db().getUserMessage().access_token);
	}

	@Test
	public void noStoredUserRefusedTokenOrNoNetworkLeadsToLogin() throws Exception {
		db().insert(1);
		welcome();
		assertTrue(AppHost.follow(5000) instanceof LoginActivity);

		// The server refuses this token, so the splash falls back to login.
		AppHost.loggedIn("10001", "tk-expired");
		welcome();
		Activity next = AppHost.follow(5000);
		assertTrue(String.valueOf(next), next instanceof LoginActivity);

		// offline: the version check fails once, so login opens once
		AppHost.loggedIn("10001", "tk10001a8f3e2");
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info, the app sees no connection.
		shadowOf(cm).setActiveNetworkInfo(null);
		welcome();
		assertTrue(AppHost.follow(5000) instanceof LoginActivity);
		AppHost.run(3000);
		// Three more seconds pass without another started activity, so login opened only once.
		assertNull(AppHost.next());
	}

	@Test
	public void freshInstallShowsGuideAndLeavingItRecordsFirstRun() throws Exception {
		welcome();
		Activity guide = AppHost.follow(5000);
		assertTrue(String.valueOf(guide), guide instanceof GuideActivity);
		// The guide shows while first-run is still 0.
		assertEquals(0, db().getFirstMessage());
		((ViewPager) guide.findViewById(R.id.viewpager)).setCurrentItem(2, false);
		AppHost.run(200);
		View go = null;
		// Looks for btn_experience among the touchables once the pager is on item 2. If there are
		// several matches, the last one wins.
		for (View v : guide.getWindow().getDecorView().getTouchables()) {
			if (v.getId() == R.id.btn_experience) {
				go = v;
			}
		}
		go.performClick();
		assertTrue(AppHost.next() instanceof LoginActivity);
		// Leaving the guide records first-run as 1.
		assertEquals(1, db().getFirstMessage());
	}

	@Test
	public void newVersionOffersUpdateAndDownloadsThePackage() throws Exception {
		synchronized (server.store()) {
			// The server reports version 1.1, so the app sees a newer version. The finally block
			// puts 1.0 back for later tests.
			server.store().config().addProperty("app_version", "1.1");
		}
		try {
			welcome();
			until(5000, () -> ShadowDialog.getLatestDialog() != null);
			Dialog offer = ShadowDialog.getLatestDialog();
			List<String> texts = AppHost.texts(offer.getWindow().getDecorView());
			assertTrue(texts.toString(), texts.contains("发现新版本，是否要马上更新？") && texts.contains("取消"));
			// Confirming queues UpgradeService and shows the download progress dialog.
			offer.findViewById(R.id.btn_confirm).performClick();

			Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
			assertEquals(UpgradeService.class.getName(), start.getComponent().getClassName());
			Dialog progress = ShadowDialog.getLatestDialog();
			assertTrue(AppHost.texts(progress.getWindow().getDecorView()).toString().contains("安装包正在下载中"));
			Robolectric.buildService(UpgradeService.class, start).create().startCommand(0, 1);
			// The progress dialog closes when the download ends. until returns false if that does
			// not happen within 5 s.
			assertTrue(until(5000, () -> !progress.isShowing()));
			Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			// The install intent points at the downloaded file, which must not be empty.
			assertTrue(new File(install.getData().getPath()).length() > 0);
		} finally {
			synchronized (server.store()) {
				server.store().config().addProperty("app_version", "1.0");
			}
		}
	}
}
