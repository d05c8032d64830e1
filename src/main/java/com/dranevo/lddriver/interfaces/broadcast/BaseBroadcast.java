package com.dranevo.lddriver.interfaces.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver of a screen; the screen passes itself and overrides onReceive (calling super first).
 */
public class BaseBroadcast extends BroadcastReceiver {

	protected Context mContext;

	public BaseBroadcast(Context context) {
		this.mContext = context;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
