/*
 * Downloads the driver's line list and stores it in the application-wide map under
 * key_driver_lines. It then sends an action_DriverLinesInfo broadcast, and only after that
 * notifies an optional callback. Receivers of the broadcast can read the stored list, so the put
 * must happen before the send.
 */
package com.dranevo.lddriver.net.task;

import android.content.Context;
import android.content.Intent;

import com.dranevo.api.sdk.model.base.BaseRequest;
import com.dranevo.api.sdk.model.comm.returns.DriverLine;
import com.dranevo.api.sdk.model.driver.port.Login;
import com.dranevo.api.sdk.net.driver.conn.DriverLineNet;
import com.dranevo.lddriver.BaseApplication;
import com.dranevo.lddriver.ForSDk;
import com.dranevo.lddriver.net.base.BaseBBXTask;

public class DriverLineTask extends BaseBBXTask {

    /**
     * Builds the task with no callback. Results then reach other code only through the stored list
     * and the broadcast.
     */
    public DriverLineTask(Context context) {
        super(context, false);
    }

    public DriverLineTask(Context context, Back back) {
        super(context, false, back);
    }

    @Override
    public void onSuccess(Object object) {
        // A null result, or one that is not a DriverLine, is ignored completely. Nothing is stored
        // or broadcast, and the callback is not called.
        if (object == null || !(object instanceof DriverLine)) {
            return;
        }
        DriverLine lines = (DriverLine) object;
        BaseApplication.mInstance.put("key_driver_lines", lines.list);
        context.sendBroadcast(new Intent("action_DriverLinesInfo"));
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
        BaseRequest request = new BaseRequest(context);
        Login userBean = ForSDk.getUser(context);
        request.uid = userBean.uid;
        request.access_token = userBean.access_token;
        return new DriverLineNet(context, request.toJson(), request.uid, "data_reason");
    }
}
