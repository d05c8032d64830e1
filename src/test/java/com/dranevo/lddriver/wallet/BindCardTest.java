/*
 * Walks driver 10002, who has no card, through binding one: a bank picked from a list, a card
 * number, an SMS code and a confirmation. It then delivers a failed card-result push and checks
 * the mark on the balance screen and the failure screen. A second test calls the static checks of
 * MineAddCardActivity for the card check digit and the code age directly, then submits without a
 * bank.
 */
package com.dranevo.lddriver.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.dranevo.lddriver.AppHost;
import com.dranevo.lddriver.OuterContextShadow;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.activity.MineAddCardActivity;
import com.dranevo.lddriver.activity.MineAddCardFailActivity;
import com.dranevo.lddriver.activity.MineAddCardWaitingActivity;
import com.dranevo.lddriver.activity.MineBalanceActivity;
import com.dranevo.lddriver.activity.MineCardListActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = OuterContextShadow.class, qualifiers = "w360dp-h640dp")
public class BindCardTest {

	/**
	 * Driver without a card: 提现 → 绑定银行卡, bank from the list, card number, SMS code, confirm →
	 * 审核中; then the card-result push (88) says failed → the balance shows the mark and 提现 opens 绑定失败 with the reason.
	 */
	@Test
	public void bindCard() throws Exception {
		// The balance screen stays open so the mark can be checked after the push.
		Activity bal = Wallet.open("10002", "tk10002c41d7b", "13800000002", MineBalanceActivity.class);
		bal.findViewById(R.id.mTVTakeMoney).performClick();
		Activity add = AppHost.follow(1000);
		AppHost.run(1000);
		assertTrue(Wallet.shown(add).contains("黄志强"));
		add.findViewById(R.id.mSelsctCord).performClick();
		Activity banks = AppHost.follow(1000);
		assertEquals(MineCardListActivity.class, banks.getClass());
		ListView list = banks.findViewById(R.id.mCardListView);
		// Picks the row at position 1, which the confirmation below shows as 建设银行. The bank list
		// finishes once a choice is made.
		list.performItemClick(list.getChildAt(1), 1, 1);
		AppHost.run(500);
		assertTrue(banks.isFinishing());
		((EditText) add.findViewById(R.id.et_cardnum)).setText("6228480012345678903");
		// Asking for a code starts a 60-second countdown shown on the screen.
		add.findViewById(R.id.mGetCode).performClick();
		AppHost.run(1000);
		assertTrue(Wallet.shown(add).contains("60 秒"));
		((EditText) add.findViewById(R.id.et_code)).setText(Wallet.smsCode("10002"));
		add.findViewById(R.id.mineG).performClick();
		AppHost.run(500);
		// The confirmation shows the card number grouped in fours, so 19 digits become 4+4+4+4+3.
		assertEquals("[黄志强, 建设银行, 6228 4800 1234 5678 903, 取消, 确认]",
				AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();
		Activity waiting = AppHost.follow(2000);
		assertEquals(MineAddCardWaitingActivity.class, waiting.getClass());
		waiting.findViewById(R.id.mineB1).performClick();

		// The push service must be running for the server's type 88 push to reach the app.
		Wallet.pushService();
		AppHost.server().push(88, "{\"status\":\"2\",\"message\":\"开户名与身份证不符\"}");
		AppHost.run(2000);
		// A visibility of 0 is View.VISIBLE, so the unchecked mark is showing on the balance
		// screen.
		assertEquals(0, bal.findViewById(R.id.msg_uncheck).getVisibility());
		bal.findViewById(R.id.mTVTakeMoney).performClick();
		Activity fail = AppHost.follow(1000);
		assertEquals(MineAddCardFailActivity.class, fail.getClass());
		assertTrue(Wallet.shown(fail).contains("开户名与身份证不符"));
	}

	/** The card number's check digit (Luhn), the 5-minute age of an SMS code, and submitting without a bank. */
	@Test
	public void cardNumberAndCodeAge() throws Exception {
		// Under the Luhn check, …903 passes, changing the last digit to 4 fails, and a letter
		// anywhere fails.
		assertTrue(MineAddCardActivity.checkBankCard("6228480012345678903"));
		assertFalse(MineAddCardActivity.checkBankCard("6228480012345678904"));
		assertFalse(MineAddCardActivity.checkBankCard("62284800123456789a3"));
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		// A code sent 4 minutes ago is still fresh (false). One sent 6 minutes ago is expired
		// (true).
		assertFalse(MineAddCardActivity.getTimed(f.format(new Date(System.currentTimeMillis() - 4 * 60000))));
		assertTrue(MineAddCardActivity.getTimed(f.format(new Date(System.currentTimeMillis() - 6 * 60000))));

		Activity add = Wallet.open("10002", "tk10002c41d7b", "13800000002", MineAddCardActivity.class);
		((EditText) add.findViewById(R.id.et_cardnum)).setText("6228480012345678903");
		add.findViewById(R.id.mineG).performClick();
		AppHost.run(100);
		// With a card number but no bank chosen, submitting only shows this toast.
		assertEquals("请选择银行", ShadowToast.getTextOfLatestToast());
	}
}
