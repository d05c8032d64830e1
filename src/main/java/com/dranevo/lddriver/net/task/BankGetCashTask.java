/*
 * Requests a cash withdrawal of a given amount for the logged-in driver, signing the request
 * before sending it and forwarding the result to Back.
 */
package com.dranevo.lddriver.net.task;

import android.content.Context;

import com.dranevo.api.sdk.Config;
import com.dranevo.api.sdk.model.driver_account.GetCashBuild;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.driver.conn.BankGetCashNet;
import com.dranevo.lddriver.ForSDk;
import com.dranevo.lddriver.net.base.BaseBBXTask;
import com.dranevo.lddriver.util.MD5Util;

/**
 * 司机端提现
 *
 */
public class BankGetCashTask extends BaseBBXTask {
    GetCashBuild build;

    public BankGetCashTask(Context context, double orderAmt, Back back) {
        super(context);
        this.back = back;
        build = new GetCashBuild(context);
        build.driverID = ForSDk.getUser(context).uid;
        // Java's double-to-string formatting turns the amount into text, so 50 becomes "50.0", and
        // that exact text is what gets signed and sent.
        build.orderAmt = orderAmt + "";
        build.platform = Config.getInstance().ACCOUNT_PLATFORM;
        // The sign is an MD5 of driverID, orderAmt, version, platform and the configured key,
        // joined in that order with no separators. Changing any of these fields after this line,
        // or reordering them, leaves sign out of step with the fields sent.
        String signs = build.driverID + build.orderAmt + build.version + build.platform + Config.getInstance().kEY;
        build.sign = MD5Util.MD5Encode(signs, "UTF-8");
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
        return new BankGetCashNet(context, new JsonBuild().setModel(build).getJsonString());
    }
}
