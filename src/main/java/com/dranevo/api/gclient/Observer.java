/*
 * Receives every message that the SDK dispatches. SDK.notifyObs ignores the returned int.
 */
package com.dranevo.api.gclient;

/**
 * 长连接消息回调，在主线程调用
 */
public interface Observer {
	int onNotify(GMsg msg);
}
