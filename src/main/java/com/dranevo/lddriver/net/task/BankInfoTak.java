/*
 * Fetches the driver's bank card information and caches it, together with the phone number it
 * contains, in the application store. The constructor puts the logged-in uid into the request.
 * After the call, success and failure alike store any BankInfoBuild received and then send a
 * broadcast chosen by tag. BankAddCardTask later copies the cached phone into a new card request.
 */
package com.dranevo.lddriver.net.task;

import android.content.Context;
import android.content.Intent;

import com.dranevo.api.sdk.model.driver_account.BankDriverInfoBuild;
import com.dranevo.api.sdk.model.driver_account.BankInfoBuild;
import com.dranevo.api.sdk.net.driver.conn.BankInfoNet;
import com.dranevo.lddriver.BaseApplication;
import com.dranevo.lddriver.ForSDk;
import com.dranevo.lddriver.net.base.BaseBBXTask;

public class BankInfoTak extends BaseBBXTask {
    BankDriverInfoBuild build;
    /**
     * Selects the broadcast sent after caching: 1 sends action_bank_info, 2 sends
     * action_bank_info2, and any other value sends none.
     */
    int tag = 0;

    public BankInfoTak(Context context, boolean isShowDialog, int tag) {
        super(context, isShowDialog);
        this.tag = tag;
        build = new BankDriverInfoBuild(context);
        build.driverID = ForSDk.getUser(context).uid;
    }

    @Override
    public void onSuccess(Object object) {
        if (object != null && object instanceof BankInfoBuild) {
            BankInfoBuild mBankInfoBuild = (BankInfoBuild) object;
            if (mBankInfoBuild != null) {

                // Both keys are written before the broadcast goes out, so a receiver reading the
                // cache finds the new values.
                BaseApplication.mInstance.put("key_bank_info", mBankInfoBuild);
                BaseApplication.mInstance.put("key_driver_phone", mBankInfoBuild.phone);
                if (tag == 1) {
                    context.sendBroadcast(new Intent("action_bank_info"));

                } else if (tag == 2) {
                    context.sendBroadcast(new Intent("action_bank_info2"));
                }

            }
        }
    }


    @Override
    public void onFailed(int status, String msg, Object result) {
        super.onFailed(status, msg, result);
        // A failed response that still carries a BankInfoBuild is cached and broadcast the same
        // way as a success.
        if (result != null && result instanceof BankInfoBuild) {
            BankInfoBuild mBankInfoBuild = (BankInfoBuild) result;
            if (mBankInfoBuild != null) {

                BaseApplication.mInstance.put("key_bank_info", mBankInfoBuild);
                BaseApplication.mInstance.put("key_driver_phone", mBankInfoBuild.phone);
                if (tag == 1) {
                    context.sendBroadcast(new Intent("action_bank_info"));

                } else if (tag == 2) {
                    context.sendBroadcast(new Intent("action_bank_info2"));
                }

            }
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return new BankInfoNet(context, build.toJsonStr());
    }
}
