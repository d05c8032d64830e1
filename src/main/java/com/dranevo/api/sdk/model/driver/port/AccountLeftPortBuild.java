package com.dranevo.api.sdk.model.driver.port;

/**
 * 账户余额 (a reply): availBlanck = 可用余额, owedBlanch = 欠费 (negative while owing), in 元.
 */
public class AccountLeftPortBuild {

	public float availBlanck;
	public float owedBlanch;
}
