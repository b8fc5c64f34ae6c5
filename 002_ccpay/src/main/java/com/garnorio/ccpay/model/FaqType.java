/*
 * Reads a FAQ category's type code and display name from JSON. The faqs list starts empty, and
 * this constructor adds nothing to it.
 */
package com.garnorio.ccpay.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.garnorio.ccpay.adapter.CommonUtils;

/**
 * 问题分类数据实体类
 */
public final class FaqType {
	public List faqs;// 该分类对应的常见问题

	public String faqType;// 题目类型
	
	public String faqTypeName;// 题目类型名称

	public FaqType(JSONObject json) {
		this.faqs = new ArrayList();
		this.faqType = CommonUtils.nullToEmpty(json.optString("faq_type"));
		this.faqTypeName = CommonUtils.nullToEmpty(json.optString("faq_type_name"));
	}
}
