/*
 * Handles the right button of a dialog. It dismisses the dialog, and unless HavedGotOrderActivity
 * is already running, it closes a running MyDailogActivity and then starts HavedGotOrderActivity.
 */
package com.dranevo.lddriver.util;

import com.dranevo.androidapi.util.SystemUtil;
import com.dranevo.lddriver.BaseActivity;
import com.dranevo.lddriver.BaseApplication;
import com.dranevo.lddriver.activity.HavedGotOrderActivity;
import com.dranevo.lddriver.activity.MyDailogActivity;
import com.dranevo.lddriver.view.dialog.MyAlertDailog;

	class OrderNotifyUtils$16$2 implements MyAlertDailog.onClickRightListener {
		final OrderNotifyUtils$16 outer;
		private final MyAlertDailog dialog;

		OrderNotifyUtils$16$2(OrderNotifyUtils$16 o, MyAlertDailog dailog) {
			this.outer = o;
			this.dialog = dailog;
		}

		@Override
		public void onClickRight() {
			dialog.dismiss();
			if (!SystemUtil.isActRunning(BaseApplication.mInstance.context,
					HavedGotOrderActivity.class.getName())) {

				if (SystemUtil.isActRunning(BaseApplication.mInstance.context,
						MyDailogActivity.class.getName())) {
					// Both calls cast the application-held context to BaseActivity. An exception
					// while finishing MyDailogActivity is printed, and the start still goes ahead.
					try {
						((BaseActivity) BaseApplication.mInstance.context)
								.finishSingleActivityByClass(
										MyDailogActivity.class, null);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				((BaseActivity) BaseApplication.mInstance.context)
						.startActivity(HavedGotOrderActivity.class);
			}

		}
	}
