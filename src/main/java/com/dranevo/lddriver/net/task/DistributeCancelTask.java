/*
 * Submits a reassignment request that the caller builds, and adds the signed-in driver's uid and
 * token to it at construction. On success, a fixed confirmation message is spoken through the TTS
 * helper and also shown as a toast. On failure, the server's message is toasted. In both cases the
 * optional callback runs afterwards.
 */
package com.dranevo.lddriver.net.task;

import android.content.Context;

import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.driver.ChangeOrderBuild;
import com.dranevo.api.sdk.model.driver.port.Login;
import com.dranevo.api.sdk.net.driver.conn.DistributeCancelNet;
import com.dranevo.lddriver.ForSDk;
import com.dranevo.lddriver.net.base.BaseBBXTask;
import com.dranevo.lddriver.util.BaiduTTSUtil;

public class DistributeCancelTask extends BaseBBXTask {

    public ChangeOrderBuild build;

    public DistributeCancelTask(Context context, ChangeOrderBuild build, Back back) {
        super(context, back);
        this.back = back;
        this.build = build;
        // The credentials are written into the caller's own build object, so that instance still
        // carries them after the task is created.
        Login userBean = ForSDk.getUser(context);
        build.access_token = userBean.access_token;
        build.uid = userBean.uid;
    }

    @Override
    public void onSuccess(Object object) {
        String str = "已向中心发起改派申请，请稍等";
        BaiduTTSUtil.play(context, str);
        ToastUtil.showToast(context, str);
        if (back != null) {
            back.success(object);
        }
    }

    @Override
    public void onFailed(int tag, String str, Object object) {
        super.onFailed(tag, str, object);
        ToastUtil.showToast(context, str);
        if (back != null) {
            back.fail(tag, str, object);
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return new DistributeCancelNet(context, build.toJson());
    }

}
