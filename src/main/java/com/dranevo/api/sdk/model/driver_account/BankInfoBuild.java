package com.dranevo.api.sdk.model.driver_account;

/**
 * 已绑定的银行卡 (a reply). validFlag: "0" 已通过, "1" 待审核, "2" 审核失败 (message = reason).
 */
public class BankInfoBuild {

	public String acctName;
	public String bankNo;
	public String instName;
	public String phone;
	public String validFlag;
	public String message;
}
