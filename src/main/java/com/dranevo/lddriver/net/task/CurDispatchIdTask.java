/*
 * Finds the driver's current line and then the dispatch id for it, chaining two requests inside
 * one background run. doInBackground calls CurDriverLineNet synchronously and takes a line id from
 * its answer or from local storage. It then broadcasts action_curdriverline and returns a
 * CurDispatchIdNet for that line. onSuccess stores the dispatched_id under dispatch_id_bbx and
 * broadcasts action_notify_refreshs.
 */
package com.dranevo.lddriver.net.task;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.api.sdk.model.base.BaseRequest;
import com.dranevo.api.sdk.model.driver.CurDispachIdBuild;
import com.dranevo.api.sdk.model.driver.port.Login;
import com.dranevo.api.sdk.model.driver.returns.CurDispathInfo;
import com.dranevo.api.sdk.model.driver.returns.CurDriverLine;
import com.dranevo.api.sdk.net.driver.conn.CurDispatchIdNet;
import com.dranevo.api.sdk.net.driver.conn.CurDriverLineNet;
import com.dranevo.lddriver.ForSDk;
import com.dranevo.lddriver.net.base.BaseBBXTask;

/**
 * 获取司机当前线路及调度ID
 *
 */
public class CurDispatchIdTask extends BaseBBXTask {
    public CurDispachIdBuild build;
    public BaseRequest request;
    private boolean isShows;

    public CurDispatchIdTask(Context context, boolean isshows) {
        super(context, false);
        this.isShows = isshows;
        build = new CurDispachIdBuild(context);
        request = new BaseRequest(context);
        Login user = ForSDk.getUser(context);
        // Both requests get the same token and uid, so both calls act for the user logged in when
        // the task was built.
        build.access_token = request.access_token = user.access_token;
        build.uid = request.uid = user.uid;

    }

    @Override
    public void onSuccess(Object object) {
        if (object != null && object instanceof CurDispathInfo) {
            CurDispathInfo dispathInfo = (CurDispathInfo) object;
            if (dispathInfo != null && dispathInfo.infos != null) {

                // Runs only when the response has an infos object. A CurDispathInfo without it
                // stores and broadcasts nothing.
                String did = dispathInfo.infos.dispatched_id;
                SharedPreUtil.putStringValue(context, "dispatch_id_bbx", did);
                context.sendBroadcast(new Intent("action_notify_refreshs"));
            }
        }
    }


    @Override
    public void onFailed(int status, String msg, Object object) {
        super.onFailed(status, msg, object);
    }

    @Override
    protected Object doInBackground(Object... params) {
        CurDriverLineNet curDriverLineNet = new CurDriverLineNet(context, request.toJson());
        // If the line lookup fails or returns no data, null is returned and no dispatch request is
        // made.
        if (curDriverLineNet.getSuccess()) {
            CurDriverLine curDriverLine = (CurDriverLine) curDriverLineNet.getData();
            if (curDriverLine != null) {

                if (!TextUtils.isEmpty(curDriverLine.line_id)) {
                    build.line_id = curDriverLine.line_id;
                    // Only a line id from the server is saved under line_ID_bbx. The fallback path
                    // below leaves that key unchanged.
                    SharedPreUtil.putStringValue(context, "line_ID_bbx", curDriverLine.line_id);
                    context.sendBroadcast(new Intent("action_curdriverline"));
                    return new CurDispatchIdNet(context, build.toJson());
                } else {
                    // 无线路时使用本地保存的线路
                    String line_id = SharedPreUtil.getStringValue(context, "line_ID_bbx_up", "");
                    // With nothing stored under line_ID_bbx_up, the default empty string is sent
                    // as line_id, and the broadcast still fires.
                    build.line_id = line_id;
                    context.sendBroadcast(new Intent("action_curdriverline"));
                    return new CurDispatchIdNet(context, build.toJson());
                }
            }
        }
        return null;
    }
}
