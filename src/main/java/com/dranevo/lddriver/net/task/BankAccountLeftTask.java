/*
 * Requests the logged-in driver's account balance and hands the outcome straight to the caller's
 * Back callback. The request holds only the driver's uid, set at construction, and nothing is
 * cached here.
 */
package com.dranevo.lddriver.net.task;

import android.content.Context;

import com.dranevo.api.sdk.model.driver_account.BankDriverInfoBuild;
import com.dranevo.api.sdk.net.driver.port.BankAccountLeftNet;
import com.dranevo.lddriver.ForSDk;
import com.dranevo.lddriver.net.base.BaseBBXTask;

/**
 * 获取账户资金余额
 *
 */
public class BankAccountLeftTask extends BaseBBXTask {

    BankDriverInfoBuild build;

    public BankAccountLeftTask(Context context, Back back) {
        super(context, false);
        build = new BankDriverInfoBuild(context);
        build.driverID = ForSDk.getUser(context).uid;
        this.back = back;
    }

    @Override
    public void onSuccess(Object object) {
        // back is dereferenced without a null check, so callers must always pass a non-null Back.
        back.success(object);
    }


    @Override
    public void onFailed(int status, String msg, Object result) {
        super.onFailed(status, msg, result);
        back.fail(status, msg, result);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return new BankAccountLeftNet(context, build.toJsonStr());
    }
}
