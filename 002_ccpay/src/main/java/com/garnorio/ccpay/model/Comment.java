/*
 * Parses one comment from JSON in three steps: the scalar fields, then the nested user object into
 * the UserInfo, then the reply and media arrays into ReplyBean and MediaFileBean lists. Missing
 * keys yield org.json defaults, and a missing array leaves its list empty rather than null.
 */
package com.garnorio.ccpay.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.bean.MediaFileBean;
import com.garnorio.ccpay.bean.ReplyBean;

/**
 * 评论信息
 */
public final class Comment {
	public UserInfo user;// 用户信息

	public String commentId;// 评论id

	/**
	 * Set to true only when is_delete is exactly 1, so 0, 2 or a missing key all give false.
	 */
	public boolean deleted;// 评论是否已经被删除

	public String floor;// 楼层

	public String content;// 评论内容

	public List replies;// 该评论的回复

	public List mediaFiles;// 媒体文件

	public boolean hasPraise;// 当前用户是否已赞

	public int praiseCount;// 点赞数

	public int replyCount;// 回复数

	public long createTime;// 创建时间

	public Comment(JSONObject json) {
		this.user = new UserInfo();
		this.replies = new ArrayList();
		this.mediaFiles = new ArrayList();
		JSONObject userJson = null;
		JSONArray array = null;
		this.commentId = CommonUtils.nullToEmpty(json.optString("comment_id"));
		this.content = CommonUtils.nullToEmpty(json.optString("comment_content"));
		this.createTime = json.optLong("create_datetime");
		this.hasPraise = json.optBoolean("has_praise");
		CommonUtils.nullToEmpty(json.optString("create_user_id"));
		this.praiseCount = json.optInt("praise_count");
		this.replyCount = json.optInt("comment_reply_count");
		CommonUtils.nullToEmpty(json.optString("subject_id"));
		this.floor = CommonUtils.nullToEmpty(json.optString("floor"));
		this.deleted = json.optInt("is_delete") == 1;
		// A missing or non-object user is replaced by an empty JSONObject. That way parseJson
		// still runs, user is never null, and its numeric fields read as 0.
		if ((userJson = json.optJSONObject("user")) == null) {
			userJson = new JSONObject();
		}

		this.user.parseJson(userJson);
		ReplyBean commentReplyItem;
		if ((array = json.optJSONArray("comment_reply_list")) != null) {
			for (int i = 0; i < array.length(); ++i) {
				JSONObject item;
				// Array entries that are not JSON objects are skipped, so replies can hold fewer
				// items than the array has. The media loop below treats entries the same way.
				if ((item = array.optJSONObject(i)) != null) {
					commentReplyItem = new ReplyBean(item);
					this.replies.add(commentReplyItem);
				}
			}
		}

		MediaFileBean mediaFile;
		if ((array = json.optJSONArray("media_files")) != null) {
			for (int i = 0; i < array.length(); ++i) {
				JSONObject item;
				if ((item = array.optJSONObject(i)) != null) {
					mediaFile = new MediaFileBean(item);
					this.mediaFiles.add(mediaFile);
				}
			}
		}
	}
}
