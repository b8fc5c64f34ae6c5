/*
 * Copies one notice JSON object into public fields in the constructor.
 */
package com.garnorio.ccpay.bean;


import com.garnorio.ccpay.adapter.CommonUtils;
import org.json.JSONObject;

/**
 * 
 * 公告信息
 *
 */
public class NoticeBean {
	
	/**
	 * 公告ID
	 */
	public int id;
	
	/**
	 * 主题
	 */
	public String title;
	
	/**
	 * 内容
	 */
	public String content;
	
	/**
	 * 创建时间
	 */
	public String createTime;
	
	/**
	 * 限制渠道
	 */
	public String limitChannel;
	
	/**
	 * 接口来源
	 */
	public String apiSource;
	
	/**
	 * 优先级
	 */
	public String sort;

	
	public NoticeBean(JSONObject o) {
		// id is 0 when missing; the other fields are strings passed through
		// CommonUtils.nullToEmpty.
		id = o.optInt("id");
		title = CommonUtils.nullToEmpty(o.optString("title"));
		content = CommonUtils.nullToEmpty(o.optString("content"));
		createTime = CommonUtils.nullToEmpty(o.optString("create_time"));
		limitChannel = CommonUtils.nullToEmpty(o.optString("limit_channel"));
		apiSource = CommonUtils.nullToEmpty(o.optString("api_source"));
		// sort is kept as a string, so ordering by it compares text: "10" sorts before "9" unless
		// it is converted to a number first.
		sort = CommonUtils.nullToEmpty(o.optString("sort"));
	}
}
