/*
 * Sends a settlement-confirmation request built entirely by the caller and forwards the outcome to
 * Back. No uid is added here, so the caller must fill the GetOrderBuild completely. It is
 * serialised only when doInBackground runs, so edits made before then still reach the request.
 */
package com.dranevo.lddriver.net.task;

import android.content.Context;

import com.dranevo.api.sdk.model.driver_account.GetOrderBuild;
import com.dranevo.api.sdk.net.driver.port.BankCashOrdersNet;
import com.dranevo.lddriver.net.base.BaseBBXTask;

/**
 * 司机端订单结算确认
 *
 */
public class BankCashOrdersTask extends BaseBBXTask {
    GetOrderBuild build;

    public BankCashOrdersTask(Context context, boolean isShowDialog,
                              GetOrderBuild build, Back back) {
        super(context, isShowDialog);
        this.build = build;
        this.back = back;
    }

    @Override
    public void onSuccess(Object object) {
        back.success(object);
    }

    @Override
    public void onFailed(int status, String msg, Object result) {
        super.onFailed(status, msg, result);
        back.fail(status, msg, result);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return new BankCashOrdersNet(context, build.toJsonStr());
    }
}
