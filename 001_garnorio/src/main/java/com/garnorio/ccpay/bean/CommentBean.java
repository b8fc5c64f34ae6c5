/*
 * Turns one comment JSON object into a CommentBean with its author profile, its replies as
 * ReplyBean objects and its attachments as MediaFileBean objects. The constructor fills the scalar
 * fields first, then the nested data. The lists start empty and are only filled there.
 */
package com.garnorio.ccpay.bean;


import com.garnorio.ccpay.adapter.CommonUtils;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 评价详情
 *
 */
public class CommentBean {
	/**
	 * 用户评论编号
	 */
	public String commentId;
	/**
	 * 评论内容
	 */
	public String commentContent;
	/**
	 * 创建时间
	 */
	public long createDatetime;
	/**
	 * 创建者id
	 */
	public String createUserId;
	/**
	 * 点赞数量
	 */
	public int praiseCount;
	/**
	 * 回复量
	 */
	public int commentReplyCount;
	/**
	 * 所属帖子id
	 */
	public String subjectId;
	/**
	 * 楼层(从1开始)
	 */
	public String floor;
	/**
	 * 用户是否点过赞
	 */
	public boolean hasPraise;
	
	/**
	 * 是否删除
	 */
	public boolean deleted;
	
	
	/// 关联属性
	/**
	 * 用户信息
	 */
	public UserProfile userInfo = new UserProfile();
	/**
	 * 回复列表
	 */
	public List replyList = new ArrayList();
	/**
	 * 回帖媒体附件
	 */
	public List mediaFileList = new ArrayList();
	
	public CommentBean(JSONObject o) {
		commentId = CommonUtils.nullToEmpty(o.optString("comment_id"));
		commentContent = CommonUtils.nullToEmpty(o.optString("comment_content"));
		createDatetime = o.optLong("create_datetime");
		createUserId = CommonUtils.nullToEmpty(o.optString("create_user_id"));
		praiseCount = o.optInt("praise_count");
		commentReplyCount = o.optInt("comment_reply_count");
		subjectId = CommonUtils.nullToEmpty(o.optString("subject_id"));
		floor = CommonUtils.nullToEmpty(o.optString("floor"));
		// hasPraise reads a JSON boolean, while deleted compares an integer with 1, so the two
		// keys expect different encodings.
		hasPraise = o.optBoolean("has_praise");
		deleted = o.optInt("is_delete") == 1;
		
		// 关联属性
		
		JSONObject user = o.optJSONObject("user");
		// A missing or non-object "user" is replaced by an empty object, so parseJson is called on
		// every construction.
		if (user == null) {
			user = new JSONObject();
		}
		userInfo.parseJson(user);
		
		JSONArray commentReplyList = o.optJSONArray("comment_reply_list");
		if (commentReplyList != null) {
			for (int i = 0; i < commentReplyList.length(); i++) {
				JSONObject commentReply = commentReplyList.optJSONObject(i);
				// Entries that are not JSON objects are skipped, so replyList can be shorter than
				// comment_reply_list; for example, [{...}, 5] gives one reply.
				if (commentReply != null) {
					ReplyBean reply = new ReplyBean(commentReply);
					replyList.add(reply);
				}
			}
		}
		
		JSONArray mediaFiles = o.optJSONArray("media_files");
		if (mediaFiles != null) {
			for (int i = 0; i < mediaFiles.length(); i++) {
				JSONObject mediaFile = mediaFiles.optJSONObject(i);
				if (mediaFile != null) {
					MediaFileBean mediaFileBean = new MediaFileBean(mediaFile);
					mediaFileList.add(mediaFileBean);
				}
			}
		}
	}
}
