/*
 * Reply listing bindable banks, each a bank code paired with its name.
 */
package com.dranevo.api.sdk.model.driver_account;

import java.util.List;

/**
 * 可绑定的银行 (a reply).
 */
public class BankListBuild {

	public List<BankCode> data;

	public static class BankCode {
		public String bankCode;
		public String bankName;
	}
}
