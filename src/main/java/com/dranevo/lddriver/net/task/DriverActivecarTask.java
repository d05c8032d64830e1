/*
 * Sends the caller-built active-car request unchanged and forwards success or failure to the
 * callback.
 */
package com.dranevo.lddriver.net.task;

import android.content.Context;

import com.dranevo.api.sdk.model.driver.port.DriverActivecarBuild;
import com.dranevo.api.sdk.net.driver.port.DriverActivecarNet;
import com.dranevo.lddriver.net.base.BaseBBXTask;

public class DriverActivecarTask extends BaseBBXTask {
    DriverActivecarBuild build;

    /**
     * The callback must be non-null because both result handlers call it without a check. No uid
     * or token is added here.
     */
    public DriverActivecarTask(Context context, DriverActivecarBuild data, Back back) {
        super(context, true);
        this.build = data;
        this.back = back;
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
        return new DriverActivecarNet(context, build.toJson());
    }
}
