package com.dranevo.api.sdk.model.passanger.Return;

/**
 * 版本检查结果.
 */
public class Version {

	public String version;
	public String download_url;
	public String description;
	/** 1 = a newer version is available */
	public int is_update;
	/** 1 = the update is mandatory */
	public int is_force;

	public boolean isUpdata() {
		return is_update == 1;
	}

	public boolean isForce() {
		return is_force == 1;
	}
}
