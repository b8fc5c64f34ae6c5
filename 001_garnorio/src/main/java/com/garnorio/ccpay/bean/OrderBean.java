/*
 * Holds an order string and two amounts from JSON; ccplayMoney and payPrice are NaN, not 0, when
 * their keys are missing.
 */
package com.garnorio.ccpay.bean;

import org.json.JSONObject;

/**
 * 
 * 订单信息bean
 *
 */
public class OrderBean {
	
	/**
	 * 订单信息
	 */
	public String orderInfo;
	
	/**
	 * 账户金额
	 */
	public double ccplayMoney;
	
	/**
	 * 支付金额
	 */
	public double payPrice;

	public OrderBean(JSONObject o) {
		orderInfo  = o.optString("orderInfo");
		ccplayMoney  = o.optDouble("ccplayMoney");
		payPrice  = o.optDouble("payPrice");
	}
}
