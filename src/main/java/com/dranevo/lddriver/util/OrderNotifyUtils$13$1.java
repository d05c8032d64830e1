/*
 * Dismisses the price-change notice dialog it was built with when that dialog's single button is
 * pressed.
 */
package com.dranevo.lddriver.util;

import com.dranevo.lddriver.view.dialog.MyAlertDailog;

	class OrderNotifyUtils$13$1 implements MyAlertDailog.onClickSingleListener {
		final OrderNotifyUtils$13 outer;
		private final MyAlertDailog dialog;

		OrderNotifyUtils$13$1(OrderNotifyUtils$13 o, MyAlertDailog dailog) {
			this.outer = o;
			this.dialog = dailog;
		}

		@Override
		public void onClickSingle() {
			dialog.dismiss();
		}
	}
