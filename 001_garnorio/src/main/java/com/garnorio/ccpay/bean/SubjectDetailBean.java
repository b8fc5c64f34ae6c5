/*
 * Builds the full view of one forum post from JSON: scalar fields first, then its SectionBean, its
 * author profile and its MediaFileBean list. mediaType is not read from the JSON. It is derived
 * last from subjectType and the parsed media list, so it must stay after the media loop.
 */
package com.garnorio.ccpay.bean;


import com.garnorio.ccpay.adapter.CommonUtils;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 帖子详情
 *
 */
public class SubjectDetailBean {
	/**
	 * 主题编号
	 */
	public String subjectId;
	/**
	 * 主题标题
	 */
	public String subjectTitle;
	/**
	 * 主题内容
	 */
	public String subjectContent;
	/**
	 * 帖子类型：text-文本video-视频
	 */
	public String subjectType;
	/**
	 * 媒体类型:0-文本1-图片2-视频
	 */
	public int mediaType;
	/**
	 * 主题封面图
	 */
	public String subjectCover;
	/**
	 * 点赞次数
	 */
	public int praiseCount;
	/**
	 * 评论数量（只算一楼）
	 */
	public int commentCount;
	/**
	 * 所属模块(包含版主开关动态的布尔值)
	 */
	public SectionBean section;
	/**
	 * Filled from last_update_datetime; 0 when missing.
	 */
	public long lastTime;
	/**
	 * 创建时间
	 */
	public long createDatetime;
	/**
	 * 创建者id
	 */
	public String createUserId;
	/**
	 * 主题是否是加精
	 */
	public boolean elite;
	/**
	 * 是置顶
	 */
	public boolean top;
	/**
	 * 是否为全局置顶
	 */
	public boolean globalTop;
	
	/**
	 * 是否点赞
	 */
	public boolean hasPraise;
	
	
	/**
	 * 用户信息
	 */
	public UserProfile user = new UserProfile();
	/**
	 * 媒体文件列表
	 */
	public List mediaFiles = new ArrayList();
	
	public SubjectDetailBean(JSONObject o) {
		subjectId = CommonUtils.nullToEmpty(o.optString("subject_id"));
		subjectTitle = CommonUtils.nullToEmpty(o.optString("subject_title"));
		subjectContent = CommonUtils.nullToEmpty(o.optString("subject_content"));
		subjectType = CommonUtils.nullToEmpty(o.optString("subject_type"));
		subjectCover = CommonUtils.nullToEmpty(o.optString("subject_cover"));
		praiseCount = o.optInt("praise_count");
		commentCount = o.optInt("comment_count");
		lastTime = o.optLong("last_update_datetime");
		createDatetime = o.optLong("create_datetime");
		createUserId = CommonUtils.nullToEmpty(o.optString("create_user_id"));
		elite = o.optInt("is_elite") == 1;
		top = o.optInt("is_top") == 1;
		globalTop = o.optInt("is_global_top") == 1;
		hasPraise = o.optBoolean("has_praise");
		
		JSONObject section = o.optJSONObject("section");
		// An absent or non-object section still yields a SectionBean built from an empty object,
		// so section is never null after construction.
		if (section == null) {
			section = new JSONObject();
		}
		this.section = new SectionBean(section);
		
		// The same fallback applies to user, so parseJson is always given an object.
		JSONObject user = o.optJSONObject("user");
		if (user == null) {
			user = new JSONObject();
		}
		this.user.parseJson(user);
		
		JSONArray mediaFiles = o.optJSONArray("media_files");
		if (mediaFiles != null) {
			for (int i = 0; i < mediaFiles.length(); i++) {
				JSONObject mediaFile = mediaFiles.optJSONObject(i);
				// Non-object entries are skipped, so they do not count towards mediaType below.
				if (mediaFile != null) {
					MediaFileBean mediaFileBean = new MediaFileBean(mediaFile);
					this.mediaFiles.add(mediaFileBean);
				}
			}
		}
		
		// Video wins over attachments: subjectType "video" gives 2 even with images, no
		// attachments gives 0, and one or more gives 1. For example, type "text" with two files
		// gives 1.
		if ("video".equals(subjectType)) {
			mediaType = 2;
		} else if (this.mediaFiles.isEmpty()) {
			mediaType = 0;
		} else {
			mediaType = 1;
		}
	}
}
