/*
 * Reads a FAQ category's type and name from JSON. The constructor leaves the faqs list empty, so
 * any entries have to be added after construction.
 */
package com.garnorio.ccpay.bean;


import com.garnorio.ccpay.adapter.CommonUtils;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 
 * 帮助中心问题分类列表
 *
 */
public class FaqTypeBean {
	/**
	 * 问题类型
	 */
	public String faqType;
	/**
	 * 问题类型名称
	 */
	public String faqTypeName;
	/**
	 * 问题列表
	 */
	public List faqs = new ArrayList();
	
	public FaqTypeBean(JSONObject o) {
		faqType = CommonUtils.nullToEmpty(o.optString("faq_type"));
		faqTypeName = CommonUtils.nullToEmpty(o.optString("faq_type_name"));
	}
}
