package com.dranevo.lddriver.receiver;

import android.content.BroadcastReceiver;

/**
 * Base of the manifest-registered receivers.
 */
public abstract class BaseRevevier extends BroadcastReceiver {
}
