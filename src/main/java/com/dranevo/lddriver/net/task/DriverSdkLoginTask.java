/*
 * Runs a repeating check that logs the SDK in again when the network is up and ForSDk.loginflag is
 * -1, and broadcasts action_on_line after each attempt. The first tick is posted at once, and
 * later ticks come every nextRefreshDelay milliseconds. Each tick runs on the Handler of the
 * thread that created this object, while the network work runs on a new thread that reposts the
 * next tick. A static id lets only the most recently started instance keep ticking.
 */
package com.dranevo.lddriver.net.task;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.dranevo.androidapi.util.SystemUtil;
import com.dranevo.lddriver.ForSDk;
import com.dranevo.lddriver.interfaces.comm.CommValues;
import com.dranevo.lddriver.interfaces.comm.HttpComm;

import java.util.Random;
import java.util.TimerTask;

public class DriverSdkLoginTask implements CommValues, HttpComm {
    public long nextRefreshDelay = 10000;

    public Context context;

    public Handler handler = new Handler();

    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            // If another instance has started since, or stop has set the id to 0, no thread is
            // started. Nothing reposts the tick in that case, so the loop ends here.
            if (onlyTaskid == taskId) {
                new GetSdkLoginTask().start();
            }
        }
    };

    public DriverSdkLoginTask(Context context) {
        this.context = context;
    }

    public long taskId = new Random().nextInt();

    public static long onlyTaskid;


    public class GetSdkLoginTask extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                if (SystemUtil.getNetworkStatus(context)) {
                    if (ForSDk.loginflag==-1) {
                        Log.e("lbb","-------GetSdkLoginTask------");
                        ForSDk.login(context);
                        context.sendBroadcast(new Intent("action_on_line"));
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            synchronized (task) {
                handler.removeCallbacks(task);
                handler.postDelayed(task, nextRefreshDelay);
            }
        }
    }

    public void start() {
        DriverSdkLoginTask.onlyTaskid = taskId;
        // Any pending tick is removed first, so calling start twice does not create two parallel
        // loops on this instance.
        handler.removeCallbacks(task);
        handler.post(task);
    }

    public static void stop() {
        DriverSdkLoginTask.onlyTaskid = 0;
    }
}
