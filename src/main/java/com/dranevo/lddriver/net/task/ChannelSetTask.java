/*
 * Sends the driver's channel switch states and passes the result to Back. doInBackground builds a
 * fresh request with the current user's token and uid. It copies disp_ch_status and self_ch_status
 * from the channelset object created in the constructor.
 */
package com.dranevo.lddriver.net.task;

import android.content.Context;

import com.dranevo.api.sdk.model.driver.order.ChannelsetBuild;
import com.dranevo.api.sdk.model.driver.port.Login;
import com.dranevo.api.sdk.net.driver.conn.ChannelSetNet;
import com.dranevo.lddriver.ForSDk;
import com.dranevo.lddriver.net.base.BaseBBXTask;

public class ChannelSetTask extends BaseBBXTask {

    private Context context;
    private ChannelsetBuild channelset;


    public ChannelSetTask(Context context, Back back) {
        super(context, back);
        this.context = context;
        this.back = back;
        channelset = new ChannelsetBuild(context);
    }

    @Override
    public void onSuccess(Object object) {
        // back is used without a null check, so callers must always supply one.
        back.success(object);
    }

    @Override
    public void onFailed(int status, String msg, Object result) {
        super.onFailed(status, msg, result);
        back.fail(status, msg, result);
    }

    @Override
    protected Object doInBackground(Object... params) {
        ChannelsetBuild build = new ChannelsetBuild(context);
        Login user = ForSDk.getUser(context);
        build.access_token = user.access_token;
        build.uid = user.uid;
        build.disp_ch_status = channelset.disp_ch_status;
        build.self_ch_status = channelset.self_ch_status;
        return new ChannelSetNet(context, build.toJson());
    }

}
