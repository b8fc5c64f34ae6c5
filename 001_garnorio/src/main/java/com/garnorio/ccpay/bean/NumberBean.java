/*
 * Holds one code and name pair read from JSON; NumberGroupBean builds one for each numberList
 * entry.
 */
package com.garnorio.ccpay.bean;

import org.json.JSONObject;

/**
 * 
 * 号码,基本信息
 *
 */
public class NumberBean {
	
	/**
	 * 号码
	 */
	public String code;
	
	/**
	 * 可用状态
	 */
	public String name;

	
	public NumberBean(JSONObject o) {
		code = o.optString("code");
		name = o.optString("name");
	}
}
