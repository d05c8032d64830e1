/*
 * Closes the dialog it was built with when that dialog's left button is pressed; nothing else
 * happens.
 */
package com.dranevo.lddriver.util;

import com.dranevo.lddriver.view.dialog.MyAlertDailog;

	class OrderNotifyUtils$16$1 implements MyAlertDailog.onClickLeftListener {
		final OrderNotifyUtils$16 outer;
		private final MyAlertDailog dialog;

		OrderNotifyUtils$16$1(OrderNotifyUtils$16 o, MyAlertDailog dailog) {
			this.outer = o;
			this.dialog = dailog;
		}

		@Override
		public void onClickLeft() {
			dialog.dismiss();
		}

	}
