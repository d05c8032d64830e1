package com.dranevo.api.sdk.model.driver.port;

/**
 * 一条推送消息 as stored in msg_list.
 */
public class OrderMessage {

	public String msg_id;
	public String msg_type;
	public String msg_to;
	public String msg_time;
	public String msg_data;
	public String msg_title;
	public String msg_context;
	/** "0"/"1" */
	public String msg_isread;
	/** "0"/"1" */
	public String msg_isshow;
	/** yyyy-MM-dd HH:mm:ss */
	public String msg_createtime;
	/** read by the cancel notice when the order cannot be fetched */
	public int order_status;
	public String jsonData;
}
