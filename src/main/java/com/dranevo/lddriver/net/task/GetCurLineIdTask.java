/*
 * Resolves the driver's current dispatch through two chained server calls and then hands over to
 * GetUnDispatchIdsTask. The background step first loads the current line, saves it and broadcasts
 * action_curdriverline. It then queries the dispatch for that line. The success handler saves the
 * returned dispatched id to dispatch_id_bbx and loads that dispatch's list. Both the success
 * handler and the failure handler then start GetUnDispatchIdsTask with the id found, or an empty
 * one, plus the isShow flag.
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
import com.dranevo.lddriver.BaseApplication;
import com.dranevo.lddriver.ForSDk;
import com.dranevo.lddriver.net.base.BaseBBXTask;

public class GetCurLineIdTask extends BaseBBXTask {
    public BaseRequest request;

    public CurDispachIdBuild build;

    private boolean isShows;

    public GetCurLineIdTask(Context context, boolean isShow) {
        super(context, false);
        isShows = isShow;
        this.build = new CurDispachIdBuild(context);
        request = new BaseRequest(context);
        Login userBean = ForSDk.getUser(context);
        // A single login read fills the uid and token into both the line request and the dispatch
        // build.
        build.access_token = request.access_token = userBean.access_token;
        build.uid = request.uid = userBean.uid;
    }


    @Override
    public void onSuccess(Object object) {
        String dispatch_id = "";
        if (object != null && object instanceof CurDispathInfo) {
            CurDispathInfo curDispathId = (CurDispathInfo) object;
            if (curDispathId != null && curDispathId.infos != null) {
                dispatch_id = curDispathId.infos.dispatched_id;
                SharedPreUtil.putStringValue(context, "dispatch_id_bbx", dispatch_id);
                // The dispatch list is loaded only when the server returned a dispatched id.
                if (curDispathId.infos.dispatched_id != null) {
                    BaseApplication.mInstance.getDispatchList(null, dispatch_id, null, false);
                }
            }
        }
        // dispatch_id stays empty when the result is null, is of another type, or has no infos.
        new GetUnDispatchIdsTask(context, dispatch_id, isShows).start();
    }

    @Override
    public void onFailed(int tag, String str, Object object) {
        super.onFailed(tag, str, object);
        SharedPreUtil.putStringValue(context, "dispatch_id_bbx", "");
        new GetUnDispatchIdsTask(context, "", isShows).start();
    }

    @Override
    protected Object doInBackground(Object... params) {
        CurDriverLineNet curDriverLineNet = new CurDriverLineNet(context, request.toJson());
        // If the line lookup fails or returns no data, the method returns null and no dispatch
        // query is made.
        if (curDriverLineNet.getSuccess()) {
            CurDriverLine curDriverLine = (CurDriverLine) curDriverLineNet.getData();
            if (curDriverLine != null) {
                if (!TextUtils.isEmpty(curDriverLine.line_id)) {
                    build.line_id = curDriverLine.line_id;
                    SharedPreUtil.putStringValue(context, "line_ID_bbx", curDriverLine.line_id);
                    context.sendBroadcast(new Intent("action_curdriverline"));
                    return new CurDispatchIdNet(context, build.toJson());
                } else {
                    // When the server has no current line, the last line id saved under
                    // line_ID_bbx_up is used. line_ID_bbx is left unchanged in this branch, but
                    // the broadcast is still sent.
                    build.line_id = SharedPreUtil.getStringValue(context, "line_ID_bbx_up", "");
                    context.sendBroadcast(new Intent("action_curdriverline"));
                    return new CurDispatchIdNet(context, build.toJson());
                }
            }
        }
        return null;
    }
}
