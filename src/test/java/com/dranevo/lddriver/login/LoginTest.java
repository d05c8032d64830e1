/*
 * Drives the login screen and log-out under Robolectric against a stub HTTP server. Each test
 * launches an activity through AppHost, types and clicks, then steps the main looper until a
 * server reply shows as a toast, a dialog, a row in the local database or the next activity. setUp
 * takes the server and clears the cached OrderListManager before anything launches. The After
 * method runs one more frame so the next click is not dropped, and NetworkReturnTest imports the
 * package-visible statics db and until.
 */
package com.dranevo.lddriver.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.lddriver.AppHost;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.activity.LoginActivity;
import com.dranevo.lddriver.activity.MainActivity;
import com.dranevo.lddriver.activity.WelcomeActivity;
import com.dranevo.lddriver.db.manager.OrderListManager;

import stubserver.StubServer;

/** The login screen (code, login, device id) and log out. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	/**
	 * These must match the driver the stub server knows: logging in with PHONE is expected to
	 * store uid 10001 with TOKEN, and the log-out test seeds that same pair.
	 */
	private static final String PHONE = "13800000001", TOKEN = "tk10001a8f3e2";
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = AppHost.server();
		OrderListManager.instance = null; // the app's DB handle belongs to the previous test's application
	}

	/** ButterKnife ignores clicks until the frame after the last one: end each test with that frame. */
	@After
	public void frame() throws Exception {
		AppHost.run(100);
	}

	private static Activity open(Class<? extends Activity> c) throws Exception {
		return AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), c));
	}

	static OrderListManager db() {
		return OrderListManager.getInstance(RuntimeEnvironment.getApplication());
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	/**
	 * Reads the code the server stored for that phone; it is null when none was stored, as for the
	 * rejected ten-digit number.
	 */
	private String code(String phone) {
		return server.store().loginCode(phone);
	}

	/**
	 * Only the most recent dialog is read, and with none shown yet the result is an empty list, so
	 * a poll inside until can start before the dialog exists.
	 */
	private static List<String> dialogTexts() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d == null ? new ArrayList<String>() : AppHost.texts(d.getWindow().getDecorView());
	}

	/** Runs the looper until the condition holds (HTTP replies take real time), at most ms of it. */
	public static boolean until(long ms, java.util.concurrent.Callable<Boolean> cond) throws Exception {
		// The condition is tested before each 100 ms step, so with ms 5000 there are at most 50
		// steps, and none if it already holds.
		for (long t = 0; t < ms && !cond.call(); t += 100) {
			AppHost.run(100);
		}
		// One last check lets a condition met by the final step still count; callers pass the
		// result to assertTrue.
		return cond.call();
	}

	@Test
	public void getCodeChecksPhoneThenCountsDown() throws Exception {
		Activity a = open(LoginActivity.class);
		// Ten digits fail the local check, so a toast shows and no code is stored on the server.
		type(a, R.id.et_usernum, "1380000000");
		a.findViewById(R.id.tv_code).performClick();
		AppHost.run(100); // ButterKnife takes the next click only after a frame
		assertEquals(a.getString(R.string.err_phone), ShadowToast.getTextOfLatestToast());
		assertNull(code("1380000000"));

		type(a, R.id.et_usernum, "13800000002");
		a.findViewById(R.id.tv_code).performClick();
		// A disabled code button marks that the request went through and the countdown began.
		assertTrue(until(5000, () -> !a.findViewById(R.id.tv_code).isEnabled()));
		assertTrue(code("13800000002").matches("\\d{4}"));
		assertEquals(a.getString(R.string.get_verify), ShadowToast.getTextOfLatestToast());
		assertTrue(text(a, R.id.tv_code), text(a, R.id.tv_code).matches("\\d+秒"));
		assertEquals("13800000002", db().getPhoneMessage());
	}

	@Test
	public void loginWithServerCodeStoresUserAndOpensMain() throws Exception {
		Activity a = open(LoginActivity.class);
		type(a, R.id.et_usernum, PHONE);
		a.findViewById(R.id.tv_code).performClick();
		until(5000, () -> !a.findViewById(R.id.tv_code).isEnabled());
		// With a wrong code the toast reports it and the button stays enabled for another try.
		type(a, R.id.et_userpwd, "123");
		a.findViewById(R.id.login_tx_btn).performClick();
		AppHost.run(100); // ButterKnife takes the next click only after a frame
		assertEquals(a.getString(R.string.err_verify), ShadowToast.getTextOfLatestToast());
		assertTrue(a.findViewById(R.id.login_tx_btn).isEnabled());

		type(a, R.id.et_userpwd, code(PHONE));
		a.findViewById(R.id.login_tx_btn).performClick();
		// Waits up to 5000 ms for the activity the login starts; String.valueOf lets the failure
		// message show null.
		Activity next = AppHost.follow(5000);
		assertTrue(String.valueOf(next), next instanceof MainActivity);
		assertTrue(a.isFinishing());
		assertEquals("10001", db().getUserMessage().uid);
		assertEquals(TOKEN, db().getUserMessage().access_token);
		// The driver's name arrives in a later reply, so it is polled for on the main screen.
		assertTrue(until(5000, () -> AppHost.texts(next.getWindow().getDecorView()).contains("陈师傅")));
	}

	@Test
	public void unknownPhoneGetsNotAuthorisedDialog() throws Exception {
		Activity a = open(LoginActivity.class);
		// The server does not know this number, so the login is refused with a dialog, the button
		// is enabled again and no screen opens.
		type(a, R.id.et_usernum, "13900000009");
		type(a, R.id.et_userpwd, "1234");
		a.findViewById(R.id.login_tx_btn).performClick();
		assertTrue(dialogTexts().toString(), until(5000, () -> dialogTexts().contains("您的手机号尚未被授权，请联系您的车辆服务商开通服务!")));
		assertTrue(a.findViewById(R.id.login_tx_btn).isEnabled());
		assertNull(AppHost.next());
	}

	@Test
	public void deviceIdShowsTheIdStoredAtStart() throws Exception {
		// WelcomeActivity runs first because it stores the device id under imei in shared
		// preferences.
		open(WelcomeActivity.class);
		String imei = SharedPreUtil.getStringValue(RuntimeEnvironment.getApplication(), "imei", "");
		Activity a = open(LoginActivity.class);
		a.findViewById(R.id.mLinearSearchIMEI).performClick();
		// A non-empty id keeps the contains check from passing on an empty text.
		assertFalse(imei.isEmpty());
		assertTrue(dialogTexts().toString(), dialogTexts().contains(imei));
	}

	@Test
	public void logOutFromMePageReturnsToLogin() throws Exception {
		AppHost.loggedIn("10001", TOKEN);
		Activity main = open(MainActivity.class);
		AppHost.run(1000);
		main.findViewById(R.id.mine_test_version).performClick();
		assertTrue(dialogTexts().contains("是否退出当前账号？"));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
		Activity next = AppHost.follow(1000);
		assertTrue(String.valueOf(next), next instanceof LoginActivity);
		assertTrue(main.isFinishing());
		// Log-out leaves an empty uid in the local user record.
		assertEquals("", db().getUserMessage().uid);
	}
}
