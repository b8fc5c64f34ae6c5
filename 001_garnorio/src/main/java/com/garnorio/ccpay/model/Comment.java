/*
 * Builds a forum reply from a server JSON object, filling the scalar fields, the poster's
 * UserProfile, the nested reply list and the media list. Missing keys fall back to org.json
 * defaults, and string fields pass through CommonUtils.nullToEmpty.
 */
package com.garnorio.ccpay.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.garnorio.ccpay.adapter.CommonUtils;

public class Comment {

	/**回帖id*/
	public String commentId;
	/**回帖内容*/
	public String content;
	/**回帖时间*/
	public long createTime;
	/**发布用户id*/
	public String createUserId;
	/**点赞数*/
	public int praiseCount;
	/**回复数*/
	public int replyCount;
	/**帖子id*/
	public String subjectId;
	/**回帖楼层*/
	public String floor;
	/**是否已点赞*/
	public boolean hasPraise;
	/**是否已删除*/
	public boolean deleted;
	/**发布用户信息*/
	public UserProfile user = new UserProfile();
	/**回复列表*/
	public List<CommentReplyBean> replies = new ArrayList<>();
	/**媒体文件列表*/
	public List<ImageBean> mediaFiles = new ArrayList<>();

	public Comment(JSONObject jo) {
		this.commentId = CommonUtils.nullToEmpty(jo.optString("comment_id"));
		this.content = CommonUtils.nullToEmpty(jo.optString("comment_content"));
		this.createTime = jo.optLong("create_datetime");
		this.createUserId = CommonUtils.nullToEmpty(jo.optString("create_user_id"));
		this.praiseCount = jo.optInt("praise_count");
		this.replyCount = jo.optInt("comment_reply_count");
		this.subjectId = CommonUtils.nullToEmpty(jo.optString("subject_id"));
		this.floor = CommonUtils.nullToEmpty(jo.optString("floor"));
		this.hasPraise = jo.optBoolean("has_praise");
		// Only is_delete equal to 1 marks the reply deleted; an absent key or any other value
		// leaves it false.
		this.deleted = jo.optInt("is_delete") == 1;
		// A missing user object is replaced by an empty one, so parseFrom still runs and user is
		// filled with default values.
		JSONObject userBean = jo.optJSONObject("user");
		if(userBean == null)
			userBean = new JSONObject();
		this.user.parseFrom(userBean);

		// Slots that are not JSON objects are skipped, so replies can end up shorter than the
		// array.
		JSONArray replys = jo.optJSONArray("comment_reply_list");
		if (replys != null) {
			for (int i = 0; i < replys.length(); i++) {
				JSONObject rp = replys.optJSONObject(i);
				if (rp != null) {
					CommentReplyBean bean = new CommentReplyBean(rp);
					this.replies.add(bean);
				}
			}
		}

		// Non-object slots are skipped here too, so mediaFiles.size() can be less than the array
		// length.
		JSONArray mediaFiles = jo.optJSONArray("media_files");
		if (mediaFiles != null) {
			for (int i = 0; i < mediaFiles.length(); i++) {
				JSONObject rp = mediaFiles.optJSONObject(i);
				if (rp != null) {
					ImageBean bean = new ImageBean(rp);
					this.mediaFiles.add(bean);
				}
			}
		}
	}

}
