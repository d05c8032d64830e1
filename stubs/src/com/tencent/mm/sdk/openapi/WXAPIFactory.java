// Stand-in for the WeChat open SDK (com.tencent.mm.sdk), not served by any registry.
// WXAPIFactory: makes the IWXAPI of the stand-in WeChat client.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {
	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI(context);
	}
}
