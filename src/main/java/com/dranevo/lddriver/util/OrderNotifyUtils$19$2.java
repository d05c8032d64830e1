/*
 * Right-button handler for the price-change alert. It dismisses the dialog and, unless
 * HavedGotOrderActivity is already running, finishes any running MyDailogActivity and then starts
 * HavedGotOrderActivity.
 */
package com.dranevo.lddriver.util;

import com.dranevo.androidapi.util.SystemUtil;
import com.dranevo.lddriver.BaseActivity;
import com.dranevo.lddriver.BaseApplication;
import com.dranevo.lddriver.activity.HavedGotOrderActivity;
import com.dranevo.lddriver.activity.MyDailogActivity;
import com.dranevo.lddriver.view.dialog.MyAlertDailog;

class OrderNotifyUtils$19$2 implements MyAlertDailog.onClickRightListener {
private final MyAlertDailog dialog;
final OrderNotifyUtils$19 outer;

OrderNotifyUtils$19$2(OrderNotifyUtils$19 outer2, MyAlertDailog dailog) {
outer = outer2;
dialog = dailog;
}

public void onClickRight() {
dialog.dismiss();
// When HavedGotOrderActivity is already running, the click only dismisses the dialog.
if( !   SystemUtil.isActRunning(BaseApplication.mInstance.context, HavedGotOrderActivity.class.getName())){
  // A failure while finishing MyDailogActivity is printed and ignored, so the new screen still
  // opens.
  if( SystemUtil.isActRunning(BaseApplication.mInstance.context, MyDailogActivity.class.getName())) try {
      ((BaseActivity) BaseApplication.mInstance.context).finishSingleActivityByClass(MyDailogActivity.class  ,null);
  } catch (Exception e) {
      e.printStackTrace();
  }
  ((BaseActivity) BaseApplication.mInstance.context).startActivity(HavedGotOrderActivity.class);
}
}
}
