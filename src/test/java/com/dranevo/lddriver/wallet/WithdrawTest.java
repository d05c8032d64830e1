/*
 * Runs the wallet's withdrawal screens under Robolectric against the local test server: each test
 * logs in driver 10001 through Wallet.open, drives the views by click and text entry, and checks
 * toasts, screen text and the server's stored state. The server calls finish asynchronously, so
 * every click is followed by AppHost.run or AppHost.follow before anything is asserted.
 */
package com.dranevo.lddriver.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.dranevo.lddriver.AppHost;
import com.dranevo.lddriver.OuterContextShadow;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.activity.MineBalanceActivity;
import com.dranevo.lddriver.activity.MineGetBalanceActivity;
import com.dranevo.lddriver.activity.MineGetCashRecordsActivity;
import com.dranevo.lddriver.activity.MineGetCashSuccessActivity;
import com.dranevo.lddriver.activity.WebActivity;
import com.dranevo.lddriver.util.MD5Util;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = OuterContextShadow.class, qualifiers = "w360dp-h640dp")
public class WithdrawTest {

	/** 余额提现: amount, SMS code, withdraw → success page with the card → 提现记录 lists it; the server's balance drops. */
	@Test
	public void withdraw() throws Exception {
		Activity bal = Wallet.open("10001", "tk10001a8f3e2", "13800000001", MineBalanceActivity.class);
		bal.findViewById(R.id.mTVTakeMoney).performClick();
		Activity a = AppHost.follow(1000);
		AppHost.run(1000);
		assertTrue(Wallet.shown(a).contains("陈建国, 工商银行, 6222 **** **** **** 890, 128.5"));
		((EditText) a.findViewById(R.id.et_usernum)).setText("50");
		a.findViewById(R.id.m_btnCode).performClick();
		// The SMS request has to finish before Wallet.smsCode reads the code from the server's
		// record for this driver.
		AppHost.run(1000);
		((EditText) a.findViewById(R.id.et_code)).setText(Wallet.smsCode("10001"));
		a.findViewById(R.id.mineT).performClick();
		Activity ok = AppHost.follow(2000);
		assertEquals(MineGetCashSuccessActivity.class, ok.getClass());
		assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
		// The success page repeats the amount as 50.0, together with the same card, so it shows
		// the values that were submitted.
		assertTrue(Wallet.shown(ok).contains("50.0, 陈建国, 工商银行, 6222 **** **** **** 890"));
		ok.findViewById(R.id.mineL).performClick();
		Activity rec = AppHost.follow(2000);
		assertEquals(MineGetCashRecordsActivity.class, rec.getClass());
		AppHost.run(1000);
		// The records list runs newest first, so the new -50.00 row, with its masked card and 审核中
		// status, has to appear before a -100.00 entry.
		assertTrue(Wallet.shown(rec).matches(".*-50\\.00, 6222 \\*\\*\\*\\* \\*\\*\\*\\* \\*\\*\\*\\* 890, 审核中, .*-100\\.00.*"));
		// The store is locked here, as in Wallet.smsCode, so this read does not overlap the
		// server's own writes.
		synchronized (AppHost.server().store()) {
			// 128.5 - 50 = 78.5: the server has debited the balance as well as listing the
			// withdrawal.
			assertEquals(78.5, AppHost.server().store().driver("10001").get("balance").getAsDouble(), 0);
		}
	}

	/** Amount below the draw limit or above the balance, an empty amount and a wrong SMS code are refused on the phone. */
	@Test
	public void amountAndCodeChecks() throws Exception {
		Activity a = Wallet.open("10001", "tk10001a8f3e2", "13800000001", MineGetBalanceActivity.class);
		EditText amount = a.findViewById(R.id.et_usernum), code = a.findViewById(R.id.et_code);
		// A code is filled in first, so the refusal can only come from the empty amount.
		code.setText("1");
		a.findViewById(R.id.mineT).performClick();
		AppHost.run(100);
		assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
		amount.setText("5");
		a.findViewById(R.id.mineT).performClick();
		AppHost.run(100);
		assertEquals("您输入的金额低于单笔提现最低金额", ShadowToast.getTextOfLatestToast());
		amount.setText("200.5"); // more than the balance of 128.5
		// A balance of 128.5 cannot cover 200.5, so the code button stays disabled, while 20.5
		// turns it back on.
		assertFalse(a.findViewById(R.id.m_btnCode).isEnabled());
		amount.setText("20.5");
		assertTrue(a.findViewById(R.id.m_btnCode).isEnabled());
		amount.setText("20");
		a.findViewById(R.id.m_btnCode).performClick();
		AppHost.run(1000);
		// Whatever code the server sent, this picks a different six-digit one, so the check always
		// fails.
		code.setText(Wallet.smsCode("10001").equals("000000") ? "000001" : "000000");
		a.findViewById(R.id.mineT).performClick();
		AppHost.run(100);
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
	}

	/** 帮助 at the top right opens the help screen on the server's help page. */
	@Test
	public void helpOpensTheServersHelpPage() throws Exception {
		Activity a = Wallet.open("10001", "tk10001a8f3e2", "13800000001", MineGetBalanceActivity.class);
		a.findViewById(R.id.top_right).performClick();
		Activity help = AppHost.follow(1000);
		assertEquals(WebActivity.class, help.getClass());
		assertTrue(Wallet.shown(help).contains("帮助"));
		// The expected URL is built from the server's actual port, so the test works whichever
		// port it got.
		assertEquals("http://127.0.0.1:" + AppHost.server().httpPort() + "/usagevetical/index",
				shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	/** MD5 as BankGetCashTask signs the withdrawal: UTF-8 bytes, 32 lowercase hex digits with leading zeros. */
	@Test
	public void md5Sign() {
		// The empty input gives the standard empty MD5 digest.
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5Util.MD5Encode("", "UTF-8"));
		// This digest begins with zeros, which checks that leading zeros of each byte are kept in
		// the 32-digit output.
		assertEquals("0000000018e6137ac2caab16074784a6", MD5Util.MD5Encode("jk8ssl", "UTF-8"));
		// Non-ASCII input checks that the text is hashed as UTF-8 bytes.
		assertEquals("db79713229439fb58e4bbe22b264b20a", MD5Util.MD5Encode("提现", "UTF-8"));
	}
}
