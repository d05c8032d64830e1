/*
 * Reply whose nested infos object carries a dispatched_id.
 */
package com.dranevo.api.sdk.model.driver.returns;

public class CurDispathInfo {
	public Infos infos;

	public static class Infos {
		public String dispatched_id;
	}
}
