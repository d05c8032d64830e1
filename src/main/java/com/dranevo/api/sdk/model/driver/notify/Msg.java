package com.dranevo.api.sdk.model.driver.notify;

import com.google.gson.annotations.SerializedName;

/** One stored push message, as the offline pull returns it. */
public class Msg {
	public String id;
	@SerializedName("msg_type")
	public int type;
	/** JSON text of the message body. */
	@SerializedName("msg_data")
	public String data;
	public String to;
	public String time;
}
