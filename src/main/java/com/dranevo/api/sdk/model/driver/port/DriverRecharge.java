package com.dranevo.api.sdk.model.driver.port;

/**
 * 充值下单结果.
 */
public class DriverRecharge {

	public Info info;

	public static class Info {
		public String orderID;
		/** "0" ok, "1" 签名错误, "2" 重复提单, "3" 不符合缴费条件, "4" 缴费额度过高 */
		public String status;
		public String message;
		/** the gateway's pay parameters, a JSON text */
		public String data;
	}
}
