/*
 * Reacts to time broadcasts. A tick does nothing. A change of the system time fetches the server
 * config with version 0 and, on success, sets the shared SDK client's time to the server's
 * timestamp.
 */
package com.dranevo.lddriver.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dranevo.api.sdk.SDK;
import com.dranevo.api.sdk.model.comm.SvconfigBuild;
import com.dranevo.api.sdk.model.comm.returns.Svconfigs;
import com.dranevo.lddriver.net.base.BaseBBXTask;
import com.dranevo.lddriver.net.task.SvconfigTask;
import com.gim.client;

public class TimeTickReceiver extends BaseRevevier {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {

		} else if (intent.getAction().equals(Intent.ACTION_TIME_CHANGED)) {

			Log.e("lbb","----------TimeTickReceiver----");
			
			SvconfigBuild mSvconfigBuild = new SvconfigBuild(context);
			mSvconfigBuild.version = 0;

			SvconfigTask task = new SvconfigTask(context, mSvconfigBuild,
					new BaseBBXTask.Back() {

						@Override
						public void success(Object object) {
							// A failed request or a null result leaves the client's time
							// unchanged.
							if (object != null) {
								Svconfigs mSvconfigs = ((Svconfigs) object);

								// The client comes from the SDK singleton, so the new time is seen
								// by every user of SDK.GetSDK().
								client mClient = SDK.GetSDK().mClient;
								mClient.setTime(mSvconfigs.getTime_stamp());
							}
						}

						@Override
						public void fail(int status, String msg, Object object) {
						}
					});
			task.start();
		}
	}
}
