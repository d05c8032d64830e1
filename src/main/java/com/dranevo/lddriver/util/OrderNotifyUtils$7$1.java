/*
 * Single-button listener for the dialog built in OrderNotifyUtils$7. A tap only dismisses that
 * dialog, and the outer reference is kept but never read.
 */
package com.dranevo.lddriver.util;

import com.dranevo.lddriver.view.dialog.MyAlertDailog;

class OrderNotifyUtils$7$1 implements MyAlertDailog.onClickSingleListener {
        final OrderNotifyUtils$7 outer;
        private final MyAlertDailog dialog;

        OrderNotifyUtils$7$1(OrderNotifyUtils$7 outer, MyAlertDailog dailog) {
            this.outer = outer;
            this.dialog = dailog;
        }

        @Override
        public void onClickSingle() {
            dialog.dismiss();
        }
    }
