/*
 * Fetches the logged-in driver's account information in the background and caches it in the
 * application-wide store. The constructor puts the user's uid into the request, and doInBackground
 * serialises it into a BankAccountInfoNet call. Both onSuccess and onFailed write any AccountInfo
 * they receive under the same two keys. BankAddCardTask later reads the car number and user name
 * from those keys.
 */
package com.dranevo.lddriver.net.task;

import android.content.Context;

import com.dranevo.api.sdk.model.driver.port.AccountInfo;
import com.dranevo.api.sdk.model.driver_account.BankDriverInfoBuild;
import com.dranevo.api.sdk.net.driver.port.BankAccountInfoNet;
import com.dranevo.lddriver.BaseApplication;
import com.dranevo.lddriver.ForSDk;
import com.dranevo.lddriver.net.base.BaseBBXTask;

public class BankAccountInfoTask extends BaseBBXTask {

    BankDriverInfoBuild build;

    public BankAccountInfoTask(Context context) {
        super(context, false);
        build = new BankDriverInfoBuild(context);
        build.driverID = ForSDk.getUser(context).uid;
    }

    @Override
    public void onSuccess(Object object) {
        if (object != null && object instanceof AccountInfo) {
            AccountInfo mAccountInfo = (AccountInfo) object;
            if (mAccountInfo != null) {

                BaseApplication.mInstance.put("key_Account_info", mAccountInfo);
                // The car number gets its own key because BankAddCardTask reads key_driver_carNo
                // directly rather than unpacking the cached AccountInfo.
                BaseApplication.mInstance.put("key_driver_carNo", mAccountInfo.carNo);

            }
        }
    }


    @Override
    public void onFailed(int status, String msg, Object result) {
        super.onFailed(status, msg, result);
        // A failure that still carries an AccountInfo is cached exactly like a success. A null or
        // other result leaves the previously cached values in place.
        if (result != null && result instanceof AccountInfo) {
            AccountInfo mAccountInfo = (AccountInfo) result;
            if (mAccountInfo != null) {

                BaseApplication.mInstance.put("key_Account_info", mAccountInfo);
                BaseApplication.mInstance.put("key_driver_carNo", mAccountInfo.carNo);

            }
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return new BankAccountInfoNet(context, build.toJsonStr());
    }
}
