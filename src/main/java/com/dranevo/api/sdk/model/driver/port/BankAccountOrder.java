package com.dranevo.api.sdk.model.driver.port;

import java.util.List;

/**
 * 账户流水, one page: count = total rows, data = this page.
 */
public class BankAccountOrder {

	public int count;
	public List<BankOrder> data;
}
