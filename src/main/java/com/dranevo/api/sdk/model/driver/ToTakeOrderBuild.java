package com.dranevo.api.sdk.model.driver;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

import java.util.List;

public class ToTakeOrderBuild extends BaseRequest {
	public String line_id;
	public int need_type;
	public int max_distance;
	public int limit;
	public List<String> except_orders;

	public ToTakeOrderBuild(Context context) {
		super(context);
	}

	/** The request body for ToTakeOrderNet: the same JSON as toJson(). */
	public String toJson1() {
		return toJson();
	}
}
