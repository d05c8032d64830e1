/*
 * Sends a caller-built recharge request unchanged. It passes the result, or the failure after the
 * base handling, to an optional callback.
 */
package com.dranevo.lddriver.net.task;

import android.content.Context;

import com.dranevo.api.sdk.model.driver_account.DriverRechargeBuild;
import com.dranevo.api.sdk.net.driver.port.DriverRechargeNet;
import com.dranevo.lddriver.net.base.BaseBBXTask;

public class DriverRechargeTask extends BaseBBXTask {
    DriverRechargeBuild build;

    public DriverRechargeTask(Context context, DriverRechargeBuild data, Back back) {
        super(context);
        this.back = back;
        this.build = data;
    }

    @Override
    public void onSuccess(Object object) {
        if (back != null) {
            back.success(object);
        }
    }

    @Override
    public void onFailed(int tag, String str, Object object) {
        super.onFailed(tag, str, object);
        if (back != null) {
            back.fail(tag, str, object);
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        // Unlike the sibling tasks, this one fills in no uid or token. The build is sent with
        // whatever the caller put into it.
        return new DriverRechargeNet(context, build.toJson());
    }
}
