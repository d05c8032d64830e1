/*
 * Base for network AsyncTasks that shows an optional delayed loading dialog and turns the result
 * into one onSuccess or onFailed call. onPreExecute checks connectivity: when connected it marks
 * the task loading and schedules the dialog after DELAY_TIME; otherwise it cancels and reports the
 * failure through the handler. onPostExecute checks connectivity again, then decodes a BaseNetwork
 * result first by its state string and, when that is empty, by its success flag, mapping error
 * codes before calling the subclass. The dialog is dismissed on every path through onPostExecute.
 */
package com.dranevo.lddriver.net.base;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dranevo.androidapi.util.SystemUtil;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.util.LoadingDialog;

/**
 * 异步
 * 
 */
@SuppressWarnings("deprecation")
public abstract class BaseAsyncTask extends AsyncTask<Object, Object, Object> {

	/**
	 * Defaults to true; the two- and three-argument constructors set it before deciding whether to
	 * build the dialog.
	 */
	private boolean isShow = true;

	/**
	 * Null when isShow is false, which is why showDialog and disDialog check it.
	 */
	private LoadingDialog dialog;

	protected Context context;

	private String msg;

	public int type;

	protected int getType() {
		return type;
	}

	/**
	 * OUTTIME_TOKEN replaces the codes -10105 and -10108; NET_ERROR is used when the connection is
	 * gone by the time onPostExecute runs.
	 */
	public static int OUTTIME_TOKEN = 200;
	public static int NET_ERROR = 1000007;

	/**
	 * The dialog appears only if the task is still loading 500 ms after onPreExecute, so fast
	 * requests show none.
	 */
	public int DELAY_TIME = 500;

	protected void setType(int type) {
		this.type = type;
	}
	
	//返回数据类型为String时的标识
	private boolean isReturnString=false;
	
	public void setIsReturnString(boolean returnString) {
		isReturnString = returnString;
	}
	
	/**
	 * Read only by initDialog, which runs inside the constructor.
	 */
	public boolean isLoadCancel = true;

	public void setLoadCancel(boolean loadCancel) {
		isLoadCancel = loadCancel;
	}

	public BaseAsyncTask(Context context) {
		this.context = context;
		if (isShow) {
			initDialog();
		}
	}

	public BaseAsyncTask(Context context, boolean isShow) {
		this.context = context;
		this.isShow = isShow;
		if (isShow) {
			initDialog();
		}
	}

	public BaseAsyncTask(Context context, String msg, boolean isShow) {
		this.context = context;
		this.msg = msg;
		this.isShow = isShow;
		if (isShow) {
			initDialog();
		}
	}

	private void initDialog() {
		dialog = new LoadingDialog(context, isLoadCancel);
		// A null or empty message falls back to the R.string.loading text.
		if (msg == null || TextUtils.isEmpty(msg)) {
			msg = context.getString(R.string.loading);
		}
		dialog.setTextMsg(msg);
	}

	/**
	 * Set true in onPreExecute and false in onPostExecute, so a delayed showDialog after
	 * completion does nothing.
	 */
	public boolean isLoading = false;// 是否处于加载状态。

	// 加载对话框消失
	public boolean isCancel = false;

	/**
	 * The no-argument Handler uses the Looper of the thread that builds the task; what 1 is the
	 * offline message from onPreExecute.
	 */
	public Handler handler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				disDialog();
				onFailed(-10000, context.getResources().getString(R.string.no_network), null);
				break;

			default:
				break;
			}

			super.handleMessage(msg);
		};

	};

	// 显示对话框
	public Runnable showDialog = new Runnable() {
		@Override
		public void run() {
			showDialog();
		}
	};

	// 显示对话框
	private void showDialog() {
		try {
			if (!isCancel && isLoading && dialog != null
					&& !dialog.isShowing() && isShow) {
				isCancel = false;
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 关闭加载对话框
	 */
	private void disDialog() {
		try {
			if (dialog != null) {
				isCancel = true;
				dialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 执行异步操作前的准备工作
	@Override
	protected void onPreExecute() {
		// Connectivity is checked before any work starts.
		if (SystemUtil.getNetworkStatus(context)) {
			super.onPreExecute();
			isLoading = true;
			if (isShow) {
				// The show is posted rather than called, so it runs on the handler after
				// DELAY_TIME.
				handler.postDelayed(showDialog, DELAY_TIME);
			}
		} else {
			// Cancelled, so doInBackground and onPostExecute don't run: the handler reports
			// the failure once.
			cancel(false);
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
		}
	}

	// 异步操作结束后执行操作
	@Override
	protected void onPostExecute(Object result) {
		// A result is decoded only if the device is still online; otherwise it is dropped and
		// NET_ERROR is reported.
		if (SystemUtil.getNetworkStatus(context)) {
			isLoading = false;
			if (result instanceof BaseNetwork) {
				BaseNetwork base = (BaseNetwork) result;
				// When the state is present, only "ok" counts as success; for example, state
				// "fail" with result "error!!!" and code 0 ends as onFailed(-300, msg, null).
				if (base != null && !TextUtils.isEmpty(base.getState())) {
					if (base.getState().equals("ok")) {//访问成功
							if(isReturnString){
								onSuccess(base.getString());
							}else{
								onSuccess(base.getData());
							}							
					} else {//访问服务器失败

						if (!TextUtils.isEmpty(base.getResult()) && !base.getResult().equals("error!!!")) {//Result有内容且不为"error!!!"时直接返回Result
							
							onFailed(-1, base.getResult(), null);
							
						} else {// Result等于"error!!!"或为空时，根据Code判断返回状态

							int code = base.getCode();
							// A code of 0 becomes -300, so a failure never reaches the subclass
							// with code 0.
							if (code != 0) {
								onFailed(code, base.getMsg(), null);
							} else {
								onFailed(-300, base.getMsg(), null);
							}
						}

					}
				} else {// 没有state时，根据success判断
					if (base != null && base.getSuccess()) {
						if(isReturnString){
							onSuccess(base.getString());
						}else{
							onSuccess(base.getData());
						}							
					}else{

						int code = base.getCode();
						
						// Token codes map to OUTTIME_TOKEN (200); -10000 keeps its code but uses
						// the localized no-network text; any other code is the only failure here
						// that passes getData along.
						if (code  == -10105 || code  == -10108) 
							//token失效
							onFailed(OUTTIME_TOKEN, base.getMsg(), null);	
						else if (code  == -10000) 
							//无网络
							onFailed(code, context.getResources().getString(R.string.no_network), null);	
						else						
							onFailed(code, base.getMsg(), base.getData());	
					}				
				}
			} else {// 结果不是BaseNetwork，按网络异常处理
				// A null or non-BaseNetwork result is reported as -10000 with the no-network text.
				onFailed(-10000, context.getResources().getString(R.string.no_network), null);
			}
			// The dismissal comes after the subclass callback has run.
			disDialog();

			super.onPostExecute(result);
		} else {
			disDialog();
			onFailed(NET_ERROR, context.getResources().getString(R.string.no_network), null);
		}

	}

	/**
	 * 当网络数据访问成功的时候
	 * 
	 * @param obj
	 */
	public abstract void onSuccess(Object obj);

	/**
	 * 当网络数据访问失败--可以根据一些状态进行操作
	 * 
	 * @param code
	 * @param msg
	 * @param obj
	 */
	public abstract void onFailed(int code, String msg, Object obj);

	/**
	 * Finishes only when the context is an Activity that is not already finishing.
	 */
	public void finishAct() {
		if (isAct()) {
			Activity actv = (Activity) context;
			if (!actv.isFinishing()) {
				actv.finish();
			}
		}
	}

	public boolean isAct() {
		return context instanceof Activity;
	}

}
