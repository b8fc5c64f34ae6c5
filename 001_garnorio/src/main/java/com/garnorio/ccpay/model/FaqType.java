/*
 * Parses an FAQ category's id and name from JSON. items starts empty and the constructor does not
 * fill it, so callers add entries to it afterwards.
 */
package com.garnorio.ccpay.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.garnorio.ccpay.adapter.CommonUtils;

/**FAQ一级标题分类*/
public class FaqType {

	/**分类id*/
	public String faqType;
	/**分类名*/
	public String faqTypeName;
	/**子项列表*/
	public List<MessageItem> items = new ArrayList<>();

	public FaqType(JSONObject jo) {
		this.faqType = CommonUtils.nullToEmpty(jo.optString("faq_type"));
		this.faqTypeName = CommonUtils.nullToEmpty(jo.optString("faq_type_name"));
	}

}
