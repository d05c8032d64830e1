/*
 * Stand-in for the native push client of the maker's SDK (com.gim.client, a JNI library that no
 * registry serves). Only what the app calls: the static setTime, which keeps the server-time offset.
 */
package com.gim;

public class client {

	/** 服务器时间减本机时间，秒 */
	public static long timeOffset = 0;

	/**
	 * @param serverTime 服务器时间戳(秒)
	 */
	public static void setTime(long serverTime) {
		timeOffset = serverTime - System.currentTimeMillis() / 1000;
	}
}
