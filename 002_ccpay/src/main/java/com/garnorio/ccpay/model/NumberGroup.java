package com.garnorio.ccpay.model;

import com.garnorio.ccpay.bean.NumberBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 号码解析数据实体类
 */
public final class NumberGroup {
	public String name;//名称
	public String code;//编码
	public List numbers;//号码组

	public NumberGroup(JSONObject json) {
		this.numbers = new ArrayList();
		// optString gives an empty string for a missing name or code.
		this.name = json.optString("name");
		this.code = json.optString("code");
		JSONArray array = json.optJSONArray("numberList");
		if(array != null) {
			for(int i = 0; i < array.length(); i++) {
				// Each entry is passed as-is, so an entry that is not an object reaches
				// NumberBean as null.
				numbers.add(new NumberBean(array.optJSONObject(i)));
			}
		}
	}
}
