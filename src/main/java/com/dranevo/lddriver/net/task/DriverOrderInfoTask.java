/*
 * Fetches the details of one order for the signed-in driver. The whole request, including uid and
 * token, is built once in the constructor. The outcome goes to a Back callback. A second
 * constructor adapts that callback into an OnCallBack<Order> that receives only the order.
 */
package com.dranevo.lddriver.net.task;

import android.content.Context;

import com.dranevo.api.sdk.model.driver.order.Order;
import com.dranevo.api.sdk.model.driver.port.DriverOrderInfo;
import com.dranevo.api.sdk.model.driver.port.DriverOrderInfoBuild;
import com.dranevo.api.sdk.model.driver.port.Login;
import com.dranevo.api.sdk.net.driver.port.DriverOrderInfoNet;
import com.dranevo.lddriver.ForSDk;
import com.dranevo.lddriver.net.base.BaseBBXTask;
import com.dranevo.lddriver.util.OnCallBack;

public class DriverOrderInfoTask extends BaseBBXTask {


    DriverOrderInfoBuild build;

    /**
     * The callback must be non-null, because onSuccess and onFailed both call it without a check.
     */
    public DriverOrderInfoTask(Context context, String order_id, Back back) {
        super(context, false);
        build = new DriverOrderInfoBuild(context);
        Login userBean = ForSDk.getUser(context);
        build.uid = userBean.uid;
        build.access_token = userBean.access_token;
        build.order_id = order_id;
        this.back = back;
    }

    /**
     * Form used by OrderNotifyUtils: hands the fetched Order on, or the failure text.
     */
    public DriverOrderInfoTask(Context context, String order_id, final OnCallBack<Order> callBack) {
        // Wraps the OnCallBack in an anonymous Back, so the base result handling still goes
        // through the Back path.
        this(context, order_id, new Back() {
            @Override
            public void success(Object object) {
                // Success requires a DriverOrderInfo with a non-null info. Any other result,
                // including null, is reported through errorCallBack with null, whereas a server
                // failure passes along its message string.
                if (object instanceof DriverOrderInfo && ((DriverOrderInfo) object).info != null) {
                    callBack.successCallBack(((DriverOrderInfo) object).info);
                } else {
                    callBack.errorCallBack(null);
                }
            }

            @Override
            public void fail(int status, String msg, Object object) {
                // The status code and payload are dropped here; only the message text reaches the
                // caller.
                callBack.errorCallBack(msg);
            }
        });
    }

    @Override
    public void onSuccess(Object object) {
        back.success(object);
    }

    @Override
    public void onFailed(int tag, String str, Object object) {
        super.onFailed(tag, str, object);
        back.fail(tag, str, object);
    }


    @Override
    protected Object doInBackground(Object... params) {
        return new DriverOrderInfoNet(context, build.toJson());
    }
}
