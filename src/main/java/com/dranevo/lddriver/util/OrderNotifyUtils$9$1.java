/*
 * Single-button listener for the dialog built in OrderNotifyUtils$9. Tapping only dismisses that
 * dialog; the outer reference is stored but unused here.
 */
package com.dranevo.lddriver.util;

import com.dranevo.lddriver.view.dialog.MyAlertDailog;

class OrderNotifyUtils$9$1 implements MyAlertDailog.onClickSingleListener {
        final OrderNotifyUtils$9 outer;
        private final MyAlertDailog dialog;

        OrderNotifyUtils$9$1(OrderNotifyUtils$9 outer, MyAlertDailog dailog) {
            this.outer = outer;
            this.dialog = dailog;
        }

        @Override
        public void onClickSingle() {
            dialog.dismiss();
        }
    }
