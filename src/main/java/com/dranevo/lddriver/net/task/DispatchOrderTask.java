/*
 * Fetches one dispatch by id for the signed-in driver and passes the outcome to a caller-supplied
 * callback. The id is stored at construction. The uid, token and request JSON are only read and
 * built when the background step runs.
 */
package com.dranevo.lddriver.net.task;

import android.content.Context;

import com.dranevo.api.sdk.model.driver.DispatchOrderBuild;
import com.dranevo.api.sdk.model.driver.port.Login;
import com.dranevo.api.sdk.net.driver.conn.DispathcListNet;
import com.dranevo.lddriver.ForSDk;
import com.dranevo.lddriver.net.base.BaseBBXTask;

public class DispatchOrderTask extends BaseBBXTask {

    private String dispatchId;

    public DispatchOrderTask(Context context, String dispatchId, Back back) {
        super(context, false);
        this.dispatchId = dispatchId;
        this.back = back;
    }


    @Override
    protected Object doInBackground(Object... params) {
        DispatchOrderBuild build = new DispatchOrderBuild(context);
        Login userBean = ForSDk.getUser(context);
        build.access_token = userBean.access_token;
        build.uid = userBean.uid;
        build.dispatched_id = dispatchId;
        // The dispatch id is placed in the JSON body and is also passed as a separate argument to
        // the network object.
        return new DispathcListNet(context, build.toJson(), dispatchId);
    }

    @Override
    public void onSuccess(Object object) {
        // The callback is optional. When it is null, the result goes nowhere beyond this task.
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
}
