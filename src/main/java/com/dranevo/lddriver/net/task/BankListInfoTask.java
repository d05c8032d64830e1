/*
 * Fetches the list of banks with a bare base request and caches the list's data field under
 * key_bank_list. With tag 1, a successful fetch also broadcasts action_banks_list so listeners can
 * reload from the cache.
 */
package com.dranevo.lddriver.net.task;

import android.content.Context;
import android.content.Intent;

import com.dranevo.api.sdk.model.base.BaseRequest;
import com.dranevo.api.sdk.model.driver_account.BankListBuild;
import com.dranevo.api.sdk.net.driver.conn.BankListInfoNet;
import com.dranevo.lddriver.BaseApplication;
import com.dranevo.lddriver.net.base.BaseBBXTask;

/**
 * 获取银行卡列表
 */
public class BankListInfoTask extends BaseBBXTask {

    int tag = 0;

    public BankListInfoTask(Context context, int tag) {
        super(context, false);
        this.tag = tag;
    }

    @Override
    public void onSuccess(Object object) {
        if (object != null && object instanceof BankListBuild) {
            BankListBuild mBankListBuild = (BankListBuild) object;
            if (mBankListBuild != null) {

                // Only the data field is cached, not the BankListBuild wrapper, so readers of
                // key_bank_list get that field's value directly.
                BaseApplication.mInstance.put("key_bank_list", mBankListBuild.data);
                if (tag == 1) {
                    context.sendBroadcast(new Intent("action_banks_list"));
                }

            }
        }
    }


    @Override
    public void onFailed(int status, String msg, Object result) {
        // Unlike the other caching bank tasks, a failure here stores nothing and sends no
        // broadcast, so the previously cached list stays.
        super.onFailed(status, msg, result);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return new BankListInfoNet(context, new BaseRequest(context).toJson());
    }
}
