/*
 * Forum section read from JSON. Every string goes through CommonUtils.nullToEmpty and hasFollow
 * defaults to false, so even an empty object yields a Section. Subject builds one this way when
 * its section key is missing. Both post counts are kept as strings.
 */
package com.garnorio.ccpay.model;

import org.json.JSONObject;

import com.garnorio.ccpay.adapter.CommonUtils;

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

	public Section(JSONObject jo) {
		this.sectionId = CommonUtils.nullToEmpty(jo.optString("section_id"));
		this.sectionName = CommonUtils.nullToEmpty(jo.optString("section_name"));
		this.sectionCover = CommonUtils.nullToEmpty(jo.optString("section_cover"));
		this.subjectCount = CommonUtils.nullToEmpty(jo.optString("subject_count"));
		this.subjectTodayCount = CommonUtils.nullToEmpty(jo.optString("subject_today_count"));
		this.hasFollow = jo.optBoolean("has_follow");
		this.appId = CommonUtils.nullToEmpty(jo.optString("app_id"));
		this.appTitle = CommonUtils.nullToEmpty(jo.optString("app_title"));
	}

}
