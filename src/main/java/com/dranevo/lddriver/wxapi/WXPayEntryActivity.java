package com.dranevo.lddriver.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dranevo.lddriver.R;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调页（WeChat opens <package>.wxapi.WXPayEntryActivity with the result). The
 * result goes to the listener the recharge screen registered, then this screen closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	public interface OnWeiXinPayFinishListener {
		/** Called before WeChat is asked to pay, with the server's order id and the amount. */
		void onWeiXinPaying(String orderID, String price);

		/** WeChat's answer: true only when it reports the payment done (errCode 0). */
		void onWeiXinPayFinish(boolean isSuccess);

		/** WeChat came back without a result: closes the waiting dialog and re-enables paying. */
		void callbackWeiXin(boolean enable);
	}

	public static OnWeiXinPayFinishListener mOnWeiXinPayFinishListener;

	public static void setOnWeiXinPayFinishListener(OnWeiXinPayFinishListener listener) {
		mOnWeiXinPayFinishListener = listener;
	}

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_entry);
		api = WXAPIFactory.createWXAPI(this, null);
		handle(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		handle(intent);
	}

	private void handle(Intent intent) {
		if (!api.handleIntent(intent, this)) {
			if (mOnWeiXinPayFinishListener != null) {
				mOnWeiXinPayFinishListener.callbackWeiXin(true);
			}
			finish();
		}
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && mOnWeiXinPayFinishListener != null) {
			mOnWeiXinPayFinishListener.onWeiXinPayFinish(resp.errCode == BaseResp.ErrCode.ERR_OK);
		}
		finish();
	}
}
