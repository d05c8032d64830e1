/*
 * Holds one decoded message from the long connection: a type, a status in the field spelled
 * stauts, a text and an optional data object. The string constants are the key names for reading
 * data and its nested jmsg object.
 */
package com.dranevo.api.gclient;

import org.json.JSONObject;

/**
 * 长连接下发的一条消息: {"type":T,"stauts":N,"msg":"..","data":{..}}
 * type 0 登录状态(stauts 2 已登录，0 未登录/断开)，1 请求/心跳的应答，10000 服务端推送。
 */
public class GMsg {

	// data 中的键
	public static final String msg_jmsg = "jmsg";
	public static final String msg_srvtype = "srvtype";
	public static final String msg_status = "status";
	public static final String msg_sn = "sn";
	// jmsg 中的键
	public static final String msg_type = "msg_type";
	public static final String msg_data = "msg_data";

	public int type;

	public int stauts;

	public String msg;

	/**
	 * Null when the incoming line had no "data" object, and for the messages the SDK creates
	 * itself about connection state.
	 */
	public JSONObject data;

	public GMsg() {
	}

	public GMsg(int type, int stauts, String msg, JSONObject data) {
		this.type = type;
		this.stauts = stauts;
		this.msg = msg;
		this.data = data;
	}
}
