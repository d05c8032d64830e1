/*
 * Fetches the driver's order-channel settings using the logged-in user's uid and token, which are
 * read when doInBackground runs. The result goes to a Back when one was given. With the
 * one-argument constructor, this class ignores the outcome.
 */
package com.dranevo.lddriver.net.task;

import android.content.Context;

import com.dranevo.api.sdk.model.driver.port.Login;
import com.dranevo.api.sdk.model.passanger.Token;
import com.dranevo.api.sdk.net.driver.conn.ChannelGetNet;
import com.dranevo.lddriver.ForSDk;
import com.dranevo.lddriver.net.base.BaseBBXTask;

/**
 * 获取接单通道设置
 */
public class ChannelGetTask extends BaseBBXTask {

    /**
     * Shadows the inherited context field. Both are set from the same constructor argument, and
     * doInBackground here reads this one.
     */
    private Context context;

    public ChannelGetTask(Context context) {
        super(context);
        this.context = context;
        this.back = null;
    }


    public ChannelGetTask(Context context, Back back) {
        super(context);
        this.context = context;
        this.back = back;
    }

    @Override
    public void onSuccess(Object object) {
        // back is null when the one-argument constructor was used, hence the check in both
        // callbacks.
        if (back != null)
            back.success(object);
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
        Token tokenget = new Token(context);
        Login loginuser = ForSDk.getUser(context);
        tokenget.uid = loginuser.uid;
        tokenget.access_token = loginuser.access_token;
        return new ChannelGetNet(context, tokenget.toJson());
    }
}
