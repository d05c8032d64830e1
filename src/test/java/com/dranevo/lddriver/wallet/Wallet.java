package com.dranevo.lddriver.wallet;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.dranevo.lddriver.AppHost;
import com.dranevo.lddriver.OuterContextShadow;
import com.dranevo.lddriver.db.manager.OrderListManager;
import com.dranevo.lddriver.services.NotifyService;

/** Host steps the wallet tests share. */
final class Wallet {

	/** A seed driver logged in (phone stored as LoginActivity does), then the screen opened as the app does. */
	static Activity open(String uid, String token, String phone, Class<? extends Activity> screen) throws Exception {
		OuterContextShadow.use();
		AppHost.server();
		AppHost.loggedIn(uid, token);
		OrderListManager.getInstance(RuntimeEnvironment.getApplication()).insert(phone);
		Activity a = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), screen));
		AppHost.run(1000);
		return a;
	}

	/** What the screen shows. */
	static String shown(Activity a) {
		return AppHost.texts(a.getWindow().getDecorView()).toString();
	}

	/** The SMS code the server sent to the driver's phone. */
	static String smsCode(String uid) throws Exception {
		synchronized (AppHost.server().store()) {
			return AppHost.server().store().driver(uid).get("sms_code").getAsString();
		}
	}

	/** The push service, which the phone runs when LoginUtil starts it (Robolectric records start requests only). */
	static void pushService() throws Exception {
		Robolectric.buildService(NotifyService.class).create().startCommand(0, 1);
		AppHost.run(2000);
	}
}
