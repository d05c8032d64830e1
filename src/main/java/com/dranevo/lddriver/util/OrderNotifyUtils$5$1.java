/*
 * Single-button listener for the dialog built in OrderNotifyUtils$5. A tap only dismisses that
 * dialog; the stored outer reference is never read here.
 */
package com.dranevo.lddriver.util;

import com.dranevo.lddriver.view.dialog.MyAlertDailog;

class OrderNotifyUtils$5$1 implements MyAlertDailog.onClickSingleListener {
        final OrderNotifyUtils$5 outer;
        private final MyAlertDailog dialog;

        OrderNotifyUtils$5$1(OrderNotifyUtils$5 outer, MyAlertDailog dailog) {
            this.outer = outer;
            this.dialog = dailog;
        }

        @Override
        public void onClickSingle() {
            dialog.dismiss();
        }
    }
