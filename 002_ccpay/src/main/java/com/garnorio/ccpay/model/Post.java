/*
 * Parses a community post from JSON in order: the scalar fields, then the section and user
 * objects, then the media file list. It finally derives mediaType from the subject type and that
 * list. Missing objects are replaced by empty ones, so section and user are never null, and a
 * missing media array leaves mediaFiles empty.
 */
package com.garnorio.ccpay.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.bean.MediaFileBean;
import com.garnorio.ccpay.bean.SectionBean;

/**
 * 帖子信息
 */
public final class Post {
	
	public UserInfo user;// 用户信息

	public String subjectId;// 帖子id

	/**
	 * Private; within this class it is only read by the mediaType decision at the end of the
	 * constructor.
	 */
	private String subjectType;// 帖子类型

	public String title;// 帖子标题

	public String content;// 帖子内容

	public String cover;// 帖子封面

	public List mediaFiles;// 媒体文件

	public boolean hasPraise;// 当前用户是否赞过

	public int praiseCount;// 点赞数

	public int commentCount;// 评论数

	public long lastTime;// 最后更新时间

	public long createTime;// 创建时间

	public String createUserId;// 创建用户id

	public boolean elite;// 是精华贴

	public SectionBean section;// 所属版块

	/**
	 * Derived rather than read from JSON, so it is valid only after the constructor has finished
	 * parsing media_files.
	 */
	public int mediaType; // 0：没有媒体，1：普通媒体，2：视频
	
	public Post(JSONObject json) {
		this.user = new UserInfo();
		this.mediaFiles = new ArrayList();
		JSONObject objectJsonJSONObject = null;
		JSONArray objectJsonJSONArray = null;
		this.subjectId = CommonUtils.nullToEmpty(json.optString("subject_id"));
		this.title = CommonUtils.nullToEmpty(json.optString("subject_title"));
		this.content = CommonUtils.nullToEmpty(json.optString("subject_content"));
		this.subjectType = CommonUtils.nullToEmpty(json.optString("subject_type"));
		this.cover = CommonUtils.nullToEmpty(json.optString("subject_cover"));
		this.praiseCount = json.optInt("praise_count");
		this.commentCount = json.optInt("comment_count");
		this.lastTime = json.optLong("last_update_datetime");
		this.createTime = json.optLong("create_datetime");
		this.createUserId = CommonUtils.nullToEmpty(json.optString("create_user_id"));
		// elite is true only when is_elite equals exactly 1.
		this.elite = json.optInt("is_elite") == 1;
		json.optInt("is_top");
		json.optInt("is_global_top");
		this.hasPraise = json.optBoolean("has_praise");
		// A missing section is parsed from an empty object, so section is always a SectionBean.
		if ((objectJsonJSONObject = json.optJSONObject("section")) == null) {
			objectJsonJSONObject = new JSONObject();
		}

		this.section = new SectionBean(objectJsonJSONObject);
		if ((objectJsonJSONObject = json.optJSONObject("user")) == null) {
			objectJsonJSONObject = new JSONObject();
		}

		this.user.parseJson(objectJsonJSONObject);
		if ((objectJsonJSONArray = json.optJSONArray("media_files")) != null) {
			for (int i = 0; i < objectJsonJSONArray.length(); ++i) {
				// Non-object entries are skipped, so they neither join mediaFiles nor count toward
				// mediaType.
				if ((objectJsonJSONObject = objectJsonJSONArray.optJSONObject(i)) != null) {
					MediaFileBean communityImage = new MediaFileBean(objectJsonJSONObject);
					this.mediaFiles.add(communityImage);
				}
			}
		}

		// This check must follow the media loop. A subject_type of video gives 2 even with no
		// media. Otherwise an empty list gives 0, and a post with, say, two images gives 1.
		if ("video".equals(this.subjectType)) {
			this.mediaType = 2;
		} else if (this.mediaFiles.isEmpty()) {
			this.mediaType = 0;
		} else {
			this.mediaType = 1;
		}

	}
}
