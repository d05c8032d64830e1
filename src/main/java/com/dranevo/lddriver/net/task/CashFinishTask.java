/*
 * Sends a CashFinishNet request for one passenger's order on a given line and forwards the result
 * to an optional Back. The constructor only stores the line, order and passenger ids. The
 * logged-in user's token and uid are read in doInBackground, so they come from whoever is logged
 * in when the task runs.
 */
package com.dranevo.lddriver.net.task;

import android.content.Context;

import com.dranevo.api.sdk.model.driver.CashFinishBuild;
import com.dranevo.api.sdk.model.driver.port.Login;
import com.dranevo.api.sdk.net.driver.conn.CashFinishNet;
import com.dranevo.lddriver.ForSDk;
import com.dranevo.lddriver.net.base.BaseBBXTask;

public class CashFinishTask extends BaseBBXTask {

    String line_id;
    String order_id;
    String passenger_id;

    public CashFinishTask(Context context, Back back, String line_id, String order_id, String passenger_id) {
        super(context, back);
        this.back = back;
        this.line_id = line_id;
        this.order_id = order_id;
        this.passenger_id = passenger_id;
    }

    @Override
    public void onSuccess(Object object) {
        // back may be null, and each callback then skips it.
        if (back != null) {
            back.success(object);
        }
    }

    @Override
    public void onFailed(int status, String msg, Object result) {

        super.onFailed(status, msg, result);
        if (back != null) {
            back.fail(status, msg, result);
        }
    }

    @Override
    protected Object doInBackground(Object... params) {

        // A fresh request is built on every run, combining the stored ids with the current user's
        // credentials.
        CashFinishBuild build = new CashFinishBuild(context);
        Login user = ForSDk.getUser(context);
        build.access_token = user.access_token;
        build.uid = user.uid;
        build.line_id = line_id;
        build.passenger_id = passenger_id;
        build.order_id = order_id;
        return new CashFinishNet(context, build.toJson());
    }

}
