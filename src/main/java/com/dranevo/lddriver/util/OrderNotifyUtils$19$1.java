/*
 * Left-button handler for the price-change alert built in OrderNotifyUtils$19; it only dismisses
 * the dialog and opens no screen.
 */
package com.dranevo.lddriver.util;

import com.dranevo.lddriver.view.dialog.MyAlertDailog;

class OrderNotifyUtils$19$1 implements MyAlertDailog.onClickLeftListener {
private final MyAlertDailog dialog;
final OrderNotifyUtils$19 outer;

OrderNotifyUtils$19$1(OrderNotifyUtils$19 outer2, MyAlertDailog dailog) {
outer = outer2;
dialog = dailog;
}

public void onClickLeft() {
dialog.dismiss();
}
}
