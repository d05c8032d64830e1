/*
 * Dismisses the payment notice dialog it was given when that dialog's single "知道了" button is
 * pressed.
 */
package com.dranevo.lddriver.util;

import com.dranevo.lddriver.view.dialog.MyAlertDailog;

	class OrderNotifyUtils$11$1 implements MyAlertDailog.onClickSingleListener {
		final OrderNotifyUtils$11 outer;
		private final MyAlertDailog dialog;

		OrderNotifyUtils$11$1(OrderNotifyUtils$11 o, MyAlertDailog dailog) {
			this.outer = o;
			dialog = dailog;
		}

		@Override
		public void onClickSingle() {
			dialog.dismiss();
		}
	}
