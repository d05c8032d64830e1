/*
 * Requests a page of distributed orders for the signed-in driver and passes the result, or the
 * failure, to an optional callback.
 */
package com.dranevo.lddriver.net.task;

import android.content.Context;

import com.dranevo.api.sdk.model.driver.DistributeListBuild;
import com.dranevo.api.sdk.model.driver.port.Login;
import com.dranevo.api.sdk.net.driver.conn.DistributeListNet;
import com.dranevo.lddriver.ForSDk;
import com.dranevo.lddriver.net.base.BaseBBXTask;

public class DistributeListTask extends BaseBBXTask {

    public DistributeListTask(Context context, Back back) {
        super(context, back);
        this.back = back;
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
        // The uid and token are read when the background step runs, not when the task is
        // constructed.
        DistributeListBuild build = new DistributeListBuild(context);
        Login userBean = ForSDk.getUser(context);
        build.access_token = userBean.access_token;
        build.uid = userBean.uid;
        // The paging values are fixed: an empty start order id, direction 0 and a count of 10.
        // Every run therefore sends the same paging parameters, whatever earlier results were.
        build.start_order_id = "";
        build.direction = 0;
        build.count = 10;
        return new DistributeListNet(context, build.toJson());
    }
}
