/*
 * Left-button handler for the alert built in OrderNotifyUtils$22; it only dismisses the dialog and
 * opens no screen.
 */
package com.dranevo.lddriver.util;

import com.dranevo.lddriver.view.dialog.MyAlertDailog;

class OrderNotifyUtils$22$1 implements MyAlertDailog.onClickLeftListener {
private final MyAlertDailog dialog;
final OrderNotifyUtils$22 outer;

OrderNotifyUtils$22$1(OrderNotifyUtils$22 outer2, MyAlertDailog dailog) {
outer = outer2;
dialog = dailog;
}

public void onClickLeft() {
dialog.dismiss();
}
}
