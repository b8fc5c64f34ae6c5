/*
 * Reads one forum section from JSON, including its post counts and linked game. SubjectDetailBean
 * builds one from its section object and uses an empty object when that is missing.
 */
package com.garnorio.ccpay.bean;


import com.garnorio.ccpay.adapter.CommonUtils;
import org.json.JSONObject;

/**
 * 
 * 版块
 *
 */
public class SectionBean {
	/**
	 * 模块id
	 */
	public String sectionId;
	/**
	 * 模块名称
	 */
	public String sectionName;
	/**
	 * 板块图片
	 */
	public String sectionCover;
	/**
	 * 主题帖子总数
	 */
	public String subjectCount;
	/**
	 * 今日新增帖子数
	 */
	public String subjectTodayCount;

	
	/**
	 * 是否关注
	 */
	public boolean hasFollow;
	
	/**
	 * 关联游戏id
	 */
	public String appId;
	/**
	 * 关联游戏名称
	 */
	public String appTitle;
	
	
	public SectionBean(JSONObject o) {
		sectionId = CommonUtils.nullToEmpty(o.optString("section_id"));
		sectionName = CommonUtils.nullToEmpty(o.optString("section_name"));
		sectionCover = CommonUtils.nullToEmpty(o.optString("section_cover"));
		// The counts stay as strings, so arithmetic on them needs parsing first.
		subjectCount = CommonUtils.nullToEmpty(o.optString("subject_count"));
		subjectTodayCount = CommonUtils.nullToEmpty(o.optString("subject_today_count"));
		// has_follow must be a JSON boolean or the text "true"; a number such as 1 gives false.
		hasFollow = o.optBoolean("has_follow");
		
		appId = CommonUtils.nullToEmpty(o.optString("app_id"));
		appTitle = CommonUtils.nullToEmpty(o.optString("app_title"));
	}
}
