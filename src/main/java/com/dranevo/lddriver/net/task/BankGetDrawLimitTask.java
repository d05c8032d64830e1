/*
 * Fetches the withdrawal limits with a bare base request and caches the GetDrawLimit result under
 * key_bank_GetDrawLimit. Both the success and failure paths cache any GetDrawLimit they receive.
 * When the task was built with tag 1, they also broadcast action_gank_GetDrawLimit so a listener
 * can re-read the cache.
 */
package com.dranevo.lddriver.net.task;

import android.content.Context;
import android.content.Intent;

import com.dranevo.api.sdk.model.base.BaseRequest;
import com.dranevo.api.sdk.model.driver.port.GetDrawLimit;
import com.dranevo.api.sdk.net.driver.port.GetDrawLimitNet;
import com.dranevo.lddriver.BaseApplication;
import com.dranevo.lddriver.net.base.BaseBBXTask;

/**
 * 获取提现限额
 *
 */
public class BankGetDrawLimitTask extends BaseBBXTask {
    /**
     * Only the value 1 triggers the broadcast. Any other value just refreshes the cached limits
     * silently.
     */
    int tag = 0;

    public BankGetDrawLimitTask(Context context, int tag) {
        super(context, false);
        this.tag = tag;
    }

    @Override
    public void onSuccess(Object object) {
        if (object != null && object instanceof GetDrawLimit) {
            GetDrawLimit mGet = (GetDrawLimit) object;
            if (mGet != null) {

                BaseApplication.mInstance.put("key_bank_GetDrawLimit", mGet);
                if (tag == 1) {
                    context.sendBroadcast(new Intent("action_gank_GetDrawLimit"));
                }

            }
        }
    }

    @Override
    public void onFailed(int status, String msg, Object result) {
        super.onFailed(status, msg, result);
        if (result != null && result instanceof GetDrawLimit) {
            GetDrawLimit mGet = (GetDrawLimit) result;
            if (mGet != null) {

                BaseApplication.mInstance.put("key_bank_GetDrawLimit", mGet);
                if (tag == 1) {
                    context.sendBroadcast(new Intent("action_gank_GetDrawLimit"));
                }

            }
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The request carries no driver id, only what BaseRequest fills from the context.
        BaseRequest build = new BaseRequest(context);
        return new GetDrawLimitNet(context, build.toJsonStr());
    }
}
