/*
 * Cancels the driver's report for the current line. The request is assembled inside doInBackground
 * from the logged-in user's token and uid and the stored line id. It therefore reflects whichever
 * user and line are current when the task runs, not when it was constructed.
 */
package com.dranevo.lddriver.net.task;

import android.content.Context;

import com.dranevo.api.sdk.model.driver.CancelReportBuilder;
import com.dranevo.api.sdk.model.driver.port.Login;
import com.dranevo.api.sdk.net.driver.conn.CancelReportNet;
import com.dranevo.lddriver.ForSDk;
import com.dranevo.lddriver.net.base.BaseBBXTask;

/**
 * 司机取消报备
 *
 */
public class CancelReportTask extends BaseBBXTask {

    public CancelReportTask(Context context, Back back) {
        super(context, true);
        this.back = back;
    }

    @Override
    public void onSuccess(Object object) {
        // Both callbacks check back for null, so a caller may pass null and ignore the outcome.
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
        CancelReportBuilder build = new CancelReportBuilder(context);
        Login user = ForSDk.getUser(context);
        build.access_token = user.access_token;
        build.uid = user.uid;
        build.line_id = ForSDk.getLineId(context);
        return new CancelReportNet(context, build.toJson());
    }
}
