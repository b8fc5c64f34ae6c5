/*
 * Reads a named group and its list of NumberBean entries from JSON.
 */
package com.garnorio.ccpay.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 号码组
 *
 */
public class NumberGroupBean {
	
	/**
	 * 名
	 */
	public String name;
	
	/**
	 * 号码
	 */
	public String code;
	
	/**
	 * 号码列表
	 */
	public List numberList = new ArrayList();
	
	public NumberGroupBean(JSONObject o) {
		name = o.optString("name");
		code = o.optString("code");
		
		JSONArray ar = o.optJSONArray("numberList");
		if (ar != null) {
			for (int i = 0; i < ar.length(); i++) {
				JSONObject obj = ar.optJSONObject(i);
				// Each index of numberList adds one NumberBean, so the list keeps the JSON order.
				NumberBean bean = new NumberBean(obj);
				numberList.add(bean);
			}
		}
	}
}
