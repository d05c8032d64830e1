/*
 * Asks the server for the driver's current line and copies it into the preferences line_ID_bbx and
 * line_ID_bbx_up. A non-empty line id is saved to both and announced with action_curdriverline. An
 * empty id or a failed call clears both and starts GetDriverInfoTask with tag 0, which fills them
 * again from the driver profile.
 */
package com.dranevo.lddriver.net.task;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.api.sdk.model.base.BaseRequest;
import com.dranevo.api.sdk.model.driver.port.Login;
import com.dranevo.api.sdk.model.driver.returns.CurDriverLine;
import com.dranevo.api.sdk.net.driver.conn.CurDriverLineNet;
import com.dranevo.lddriver.ForSDk;
import com.dranevo.lddriver.net.base.BaseBBXTask;

public class GetCurLineIdNewTask extends BaseBBXTask {

    public BaseRequest request;

    /**
     * The credentials are captured at construction, so the request carries the user who was signed
     * in when the task was created.
     */
    public GetCurLineIdNewTask(Context context) {
        super(context, false);
        request = new BaseRequest(context);
        Login userBean = ForSDk.getUser(context);
        request.access_token = userBean.access_token;
        request.uid = userBean.uid;
    }


    @Override
    public void onSuccess(Object object) {
        // A result of any other type is ignored: nothing is saved, broadcast or retried.
        if (object == null || !(object instanceof CurDriverLine)) {
            return;
        }
        CurDriverLine curDriverLine = (CurDriverLine) object;
        if (curDriverLine == null) {
            return;
        }
        if (!TextUtils.isEmpty(curDriverLine.line_id)) {
            SharedPreUtil.putStringValue(context, "line_ID_bbx", curDriverLine.line_id);
            SharedPreUtil.putStringValue(context, "line_ID_bbx_up", curDriverLine.line_id);
            context.sendBroadcast(new Intent("action_curdriverline"));
        } else {
            SharedPreUtil.putStringValue(context, "line_ID_bbx", "");
            SharedPreUtil.putStringValue(context, "line_ID_bbx_up", "");
            // Tag 0 makes GetDriverInfoTask set line_ID_bbx from the profile instead of clearing
            // it.
            new GetDriverInfoTask(context, 0).start();
        }
    }

    @Override
    public void onFailed(int tag, String str, Object object) {
        super.onFailed(tag, str, object);
        SharedPreUtil.putStringValue(context, "line_ID_bbx", "");
        SharedPreUtil.putStringValue(context, "line_ID_bbx_up", "");
        new GetDriverInfoTask(context, 0).start();
    }


    @Override
    protected Object doInBackground(Object... params) {
        return new CurDriverLineNet(context, request.toJson());
    }
}
