/*
 * Reads the summary of one forum post from JSON. elite is true only when is_elite is the integer
 * 1, and createDatetime is 0 when missing.
 */
package com.garnorio.ccpay.bean;


import com.garnorio.ccpay.adapter.CommonUtils;
import org.json.JSONObject;

/**
 * 
 * 版块帖子
 *
 */
public class SubjectBean {
	/**
	 * 主题
	 */
	public String subjectTitle;
	/**
	 * 是否精华
	 */
	public boolean elite;
	/**
	 * 主题id
	 */
	public String subjectId;
	/**
	 * 创建时间
	 */
	public long createDatetime;
	

	public SubjectBean(JSONObject o) {
		subjectTitle = CommonUtils.nullToEmpty(o.optString("subject_title"));
		elite = o.optInt("is_elite") == 1;
		subjectId = CommonUtils.nullToEmpty(o.optString("subject_id"));
		createDatetime = o.optLong("create_datetime");
	}
}
