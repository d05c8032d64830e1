/*
 * Sends a change-of-trip request for a passenger's order and reports the result to an optional
 * Back. The constructor fills every field, including the logged-in token, so the request content
 * is fixed at construction.
 */
package com.dranevo.lddriver.net.task;

import android.content.Context;

import com.dranevo.api.sdk.model.driver.ChangeOrderBuild;
import com.dranevo.api.sdk.model.driver.port.Login;
import com.dranevo.api.sdk.net.driver.conn.ChangeOrderNet;
import com.dranevo.lddriver.ForSDk;
import com.dranevo.lddriver.net.base.BaseBBXTask;

/**
 * 乘客变更行程
 *
 */
public class ChangeOrderTask extends BaseBBXTask {
    /**
     * Public, so a caller can still adjust fields before execution, because toJson is called only
     * in doInBackground.
     */
    public ChangeOrderBuild build;

    public ChangeOrderTask(Context context, String reason, int reasonId,
                           String orderId, String uid, Back back) {
        super(context);
        build = new ChangeOrderBuild(context);
        Login user = ForSDk.getUser(context);
        build.access_token = user.access_token;
        build.uid = user.uid;
        // The uid parameter is the passenger's id and goes to passenger_id. The driver's own uid
        // comes from the logged-in user.
        build.passenger_id = uid;
        build.order_id = orderId;
        build.reason = reason;
        build.reason_type = reasonId;
        this.back = back;
    }

    @Override
    public void onSuccess(Object object) {
        if (back != null) {
            back.success(object);
        }
    }

    @Override
    public void onFailed(int status, String msg, Object object) {
        super.onFailed(status, msg, object);
        if (back != null) {
            back.fail(status, msg, object);
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return new ChangeOrderNet(context, build.toJson());
    }
}
