package com.dranevo.api.sdk.model.driver.port;

import com.dranevo.api.sdk.model.driver.order.Order;

/**
 * 一条账户流水. Amounts in 元; orderTime yyyyMMddHHmmss.
 */
public class BankOrder {

	public String orderID;
	/** 2004 订单完成, 2009 扣费, 2022 冲正, 2023 提现, 2024 公司现金结算 */
	public String transType;
	public String orderType;
	public String orderStat;
	public String orderTime;
	public String remark;
	public String bankNo;
	public float orderAmt;
	public float sysFeeAmt;
	public float cashAmt;
	/** filled locally from DriverOrderInfo */
	public Order orderDetail;
}
