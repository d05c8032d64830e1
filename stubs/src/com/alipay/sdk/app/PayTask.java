// Stand-in for the Alipay client SDK (com.alipay.sdk.app), not served by any registry.
// PayTask: billing that never takes money. pay() always answers that the order was not paid:
// resultStatus 4000 (payment failed), in the SDK's result string form
// "resultStatus={...};memo={...};result={...}".
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	public PayTask(Activity activity) {
	}

	public String pay(String payInfo, boolean showLoading) {
		return "resultStatus={4000};memo={支付未完成};result={}";
	}
}
