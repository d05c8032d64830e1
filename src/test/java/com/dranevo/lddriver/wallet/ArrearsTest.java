package com.dranevo.lddriver.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.dranevo.lddriver.AppHost;
import com.dranevo.lddriver.OuterContextShadow;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.activity.ArrearageActivity;
import com.dranevo.lddriver.activity.RechargeActivity;
import com.dranevo.lddriver.activity.RechargeFailActivity;
import com.dranevo.lddriver.activity.RechargeSuccessActivity;
import com.dranevo.lddriver.wxapi.WXPayEntryActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = OuterContextShadow.class, qualifiers = "w360dp-h640dp")
public class ArrearsTest {

	/** 欠费账户: the amount owed and the fee deductions. */
	@Test
	public void arrears() throws Exception {
		Activity a = Wallet.open("10002", "tk10002c41d7b", "13800000002", ArrearageActivity.class);
		assertEquals("-35.5", ((TextView) a.findViewById(R.id.unMoney)).getText().toString());
		String shown = Wallet.shown(a);
		assertTrue(shown, shown.matches(".*车辆管理费, \\S+ 12:00, -23\\.50, 订单完成, \\S+ 11:40, -12\\.00.*"));
	}

	/** 充值 from the arrears account: the server opens an order, WeChat answers unpaid → 充值失败. */
	@Test
	public void recharge() throws Exception {
		Activity arr = Wallet.open("10002", "tk10002c41d7b", "13800000002", ArrearageActivity.class);
		arr.findViewById(R.id.mTVAddMoney).performClick();
		Activity a = AppHost.follow(1000);
		AppHost.run(1000);
		assertTrue(Wallet.shown(a).contains("-35.5, 元"));
		((EditText) a.findViewById(R.id.et_Rmoney)).setText("30");
		a.findViewById(R.id.mCZ).performClick();
		assertEquals(WXPayEntryActivity.class, AppHost.follow(2000).getClass());
		assertEquals(RechargeFailActivity.class, AppHost.follow(3000).getClass());
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertEquals("unpaid", lastRecharge().getAsJsonObject().get("status").getAsString());
	}

	/**
	 * Amount 0 and an amount above what is owed are refused; a WeChat "paid" (given by the test)
	 * is checked with the server: unpaid there → 充值失败, paid there → 充值成功.
	 */
	@Test
	public void rechargeChecks() throws Exception {
		Activity a = Wallet.open("10002", "tk10002c41d7b", "13800000002", RechargeActivity.class);
		EditText amount = a.findViewById(R.id.et_Rmoney);
		amount.setText("0");
		a.findViewById(R.id.mCZ).performClick();
		AppHost.run(500);
		assertEquals("请输入正确的充值金额", ShadowToast.getTextOfLatestToast());
		amount.setText("100");
		a.findViewById(R.id.mCZ).performClick();
		AppHost.run(1000);
		assertEquals("缴费额度过高", ShadowToast.getTextOfLatestToast());

		amount.setText("30");
		assertEquals(RechargeFailActivity.class, wechatPaid(a, false).getClass());
		assertEquals("无在线支付信息", ShadowToast.getTextOfLatestToast());
		assertEquals(RechargeSuccessActivity.class, wechatPaid(a, true).getClass());
	}

	/**
	 * Pays on the recharge screen; the test, not the stand-in, gives WeChat's answer "paid", and
	 * with paidOnServer marks the new order paid in the server's store first.
	 */
	private static Activity wechatPaid(Activity recharge, boolean paidOnServer) throws Exception {
		recharge.findViewById(R.id.mCZ).performClick();
		AppHost.run(1000);
		assertEquals(WXPayEntryActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		if (paidOnServer) {
			synchronized (AppHost.server().store()) {
				lastRecharge().getAsJsonObject().addProperty("status", "paid");
			}
		}
		WXPayEntryActivity.mOnWeiXinPayFinishListener.onWeiXinPayFinish(true);
		return AppHost.follow(4000);
	}

	private static JsonElement lastRecharge() throws Exception {
		synchronized (AppHost.server().store()) {
			com.google.gson.JsonArray all = AppHost.server().store().arr("recharges");
			return all.get(all.size() - 1);
		}
	}
}
