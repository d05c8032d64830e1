/*
 * Opens the balance screen for driver 10001 through Wallet.open. It checks the shown balance and
 * the order of the transactions, and that withdrawing with a bound card opens
 * MineGetBalanceActivity.
 */
package com.dranevo.lddriver.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.dranevo.lddriver.AppHost;
import com.dranevo.lddriver.OuterContextShadow;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.activity.MineBalanceActivity;
import com.dranevo.lddriver.activity.MineGetBalanceActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = OuterContextShadow.class, qualifiers = "w360dp-h640dp")
public class BalanceTest {

	/** 我的余额: the balance and the transactions, newest first; 提现 with a bound card opens withdrawal. */
	@Test
	public void balanceAndTransactions() throws Exception {
		Activity a = Wallet.open("10001", "tk10001a8f3e2", "13800000001", MineBalanceActivity.class);
		assertEquals("128.5", ((TextView) a.findViewById(R.id.unMoney)).getText().toString());
		String shown = Wallet.shown(a);
		// The regex wants both order-completion credits before the insurance charge. Any date
		// (\S+) may precede each time, so the check does not depend on the day the test runs.
		assertTrue(shown, shown.matches(".*订单完成, \\S+ 09:10, \\+55\\.00, 订单完成, \\S+ 10:50, \\+80\\.00.*保险费, \\S+ 09:00, -12\\.00.*"));
		a.findViewById(R.id.mTVTakeMoney).performClick();
		// Because a card is bound, 提现 goes straight to withdrawal instead of card binding.
		assertEquals(MineGetBalanceActivity.class, AppHost.follow(1000).getClass());
	}
}
