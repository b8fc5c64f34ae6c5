/*
 * Holds the message and status code read from a JSON reply; missing keys give empty strings.
 */
package com.garnorio.ccpay.bean;

import org.json.JSONObject;

/**
 * 
 * 返回状态码
 *
 */
public class StatusBean {
	
	/**
	 * 错误提示信息
	 */
	public String message ;
	
	/**
	 * 返回码
	 */
	public String status;

	
	public StatusBean(JSONObject o) {
		message = o.optString("message");
		status = o.optString("status");
	}
}
