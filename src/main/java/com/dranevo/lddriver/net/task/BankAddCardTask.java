/*
 * Submits a new bank card for the logged-in driver. The constructor copies the caller's card
 * details and fills the remaining fields from values earlier tasks left in the application store.
 * The phone comes from BankInfoTak, and the car number and user name come from
 * BankAccountInfoTask. doInBackground serialises the finished request into an AddBankInfoNet call,
 * and the result goes to the caller's Back.
 */
package com.dranevo.lddriver.net.task;

import android.content.Context;
import android.text.TextUtils;

import com.dranevo.api.sdk.model.driver.order.DriverDetail;
import com.dranevo.api.sdk.model.driver.port.AccountInfo;
import com.dranevo.api.sdk.model.driver_account.AddBankInfoBuild;
import com.dranevo.api.sdk.net.driver.conn.AddBankInfoNet;
import com.dranevo.lddriver.BaseApplication;
import com.dranevo.lddriver.ForSDk;
import com.dranevo.lddriver.net.base.BaseBBXTask;

/**
 * 司机端添加银行卡
 *
 */
public class BankAddCardTask extends BaseBBXTask {

    AddBankInfoBuild build;

    public BankAddCardTask(Context context, String acctName, String bankNo,
                           String bankCode, Back back) {
        super(context);
        this.back = back;
        build = new AddBankInfoBuild(context);
        build.acctName = acctName;
        build.bankNo = bankNo;
        build.bankCode = bankCode;
        build.driverID = ForSDk.getUser(context).uid;
        // Each cached value is optional. When a key was never stored, the matching field keeps
        // whatever AddBankInfoBuild set on construction.
        if (BaseApplication.mInstance.get("key_driver_phone") != null) {
            build.driverPhone = (String) BaseApplication.mInstance.get("key_driver_phone");
        }
        if (BaseApplication.mInstance.get("key_driver_carNo") != null) {
            build.carNo = (String) BaseApplication.mInstance.get("key_driver_carNo");
        }
        if (BaseApplication.mInstance.get("key_Account_info") != null) {
            AccountInfo account = (AccountInfo) BaseApplication.mInstance.get("key_Account_info");
            if (account != null) {
                build.userName = account.userName;
            }
        }
        // The account's user name wins. The driver_name from the DriverDetail cached under
        // key_info is used only when no account name was found or it was empty.
        if (TextUtils.isEmpty(build.userName) && BaseApplication.mInstance.get("key_info") != null) {
            DriverDetail info = (DriverDetail) BaseApplication.mInstance.get("key_info");
            if (info != null) {
                build.userName = info.driver_name;
            }
        }
    }

    @Override
    public void onSuccess(Object object) {
        back.success(object);
    }

    @Override
    public void onFailed(int status, String msg, Object result) {
        super.onFailed(status, msg, result);
        back.fail(status, msg, result);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return new AddBankInfoNet(context, build.toJsonStr());
    }

}
