/*
 * Decoded jmsg payload made of an int cmd, a maxid string and a list of Msg entries.
 */
package com.dranevo.api.sdk.model.driver.jmsg;

import com.dranevo.api.sdk.model.driver.notify.Msg;

import java.util.List;

public class Jmsg {
	public int cmd;
	public String maxid;
	public List<Msg> msgs;
}
