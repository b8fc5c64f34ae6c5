package com.garnorio.ccpay.model;

import org.json.JSONObject;

import com.garnorio.ccpay.util.StringUtils;

/**版块*/
public class Section {

	/**版块id*/
	public String sectionId;
	/**版块名称*/
	public String sectionName;
	/**版块封面*/
	public String sectionCover;
	/**版块帖子总数*/
	public String subjectCount;
	/**版块今日帖子总数*/
	public String subjectTodayCount;
	/**用户是否关注了该版块*/
	public boolean hasFollow;
	/**该版块所属应用id*/
	public String appId;
	/**该版块所属应用名称*/
	public String appTitle;

	/**
	 * Counts stay as strings. A missing has_follow reads as false. Subject builds a Section from
	 * an empty object when section is absent.
	 */
	public Section(JSONObject jo) {
		this.sectionId = StringUtils.filter(jo.optString("section_id"));
		this.sectionName = StringUtils.filter(jo.optString("section_name"));
		this.sectionCover = StringUtils.filter(jo.optString("section_cover"));
		this.subjectCount = StringUtils.filter(jo.optString("subject_count"));
		this.subjectTodayCount = StringUtils.filter(jo.optString("subject_today_count"));
		this.hasFollow = jo.optBoolean("has_follow");
		this.appId = StringUtils.filter(jo.optString("app_id"));
		this.appTitle = StringUtils.filter(jo.optString("app_title"));
	}

}
