/*
 * Response wrapper holding the list of DriverLineInfo entries.
 */
package com.dranevo.api.sdk.model.comm.returns;

import java.util.List;

/**
 * 司机可报班的线路.
 */
public class DriverLine {

	public List<DriverLineInfo> list;
}
