package com.dranevo.api.sdk.model.comm.returns;

import java.util.List;

public class DriverLineInfo {

	public String line_id;
	public String line_name;
	/** 报班地点 */
	public String addr;
	/** 1 = the line's id is sent with every position upload */
	public int type;
	public List<Area> areas;
}
