package com.garnorio.ccpay.bean;

import com.garnorio.ccpay.util.StringUtil;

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

	
	/**
	 * sort is kept as text, not parsed as a number; id is 0 when missing.
	 */
	public NoticeBean(JSONObject o) {
		id = o.optInt("id");
		title = StringUtil.normalize(o.optString("title"));
		content = StringUtil.normalize(o.optString("content"));
		createTime = StringUtil.normalize(o.optString("create_time"));
		limitChannel = StringUtil.normalize(o.optString("limit_channel"));
		apiSource = StringUtil.normalize(o.optString("api_source"));
		sort = StringUtil.normalize(o.optString("sort"));
	}
}
