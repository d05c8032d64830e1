/*
 * Aligns the SDK client's clock with the server and watches for system clock changes. On creation
 * it requests the server config with version 0; on success, the returned timestamp is passed to
 * client.setTime. It also registers a TimeTickReceiver for the lifetime of the service and asks to
 * be restarted if killed.
 */
package com.dranevo.lddriver.services;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.dranevo.api.sdk.SDK;
import com.dranevo.api.sdk.model.comm.SvconfigBuild;
import com.dranevo.api.sdk.model.comm.returns.Svconfigs;
import com.dranevo.lddriver.net.base.BaseBBXTask;
import com.dranevo.lddriver.net.task.SvconfigTask;
import com.dranevo.lddriver.receiver.TimeTickReceiver;
import com.gim.client;

/**
 * 时间服务
 */
public class TimeService extends Service {

    private IntentFilter mFilter;

    private TimeTickReceiver mTickReceiver;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SvconfigBuild mSvconfigBuild = new SvconfigBuild(this);
        mSvconfigBuild.version = 0;
        new SvconfigTask(this, mSvconfigBuild, new BaseBBXTask.Back() {
            @Override
            public void success(Object result) {
                // A null result, or the empty fail callback, leaves the client time untouched.
                if (result != null) {
                    Svconfigs mSvconfigs = (Svconfigs) result;
                    client mClient = SDK.GetSDK().mClient;
                    client.setTime(mSvconfigs.getTime_stamp());
                }
            }

            @Override
            public void fail(int status, String msg, Object obj) {
            }
        }).start();

        mFilter = new IntentFilter();
        // This is the only action in the filter, so the receiver is called when the system clock
        // is set.
        mFilter.addAction(Intent.ACTION_TIME_CHANGED);
        mTickReceiver = new TimeTickReceiver();
        registerReceiver(mTickReceiver, mFilter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // START_STICKY makes the system recreate the service after it is killed. onCreate then
        // runs again, repeating the config request and the receiver registration.
        return Service.START_STICKY;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // This undoes the registration made in onCreate. The receiver is kept in a field so the
        // same instance can be unregistered.
        unregisterReceiver(mTickReceiver);
    }

}
