/*
 * Holds one reply to a comment, read from a JSON object with snake_case keys; CommentBean creates
 * one for each object in comment_reply_list.
 */
package com.garnorio.ccpay.bean;

import com.garnorio.ccpay.adapter.CommonUtils;

import org.json.JSONObject;

/**
 * 
 * 评论回复
 *
 */
public class ReplyBean {
	/**
	 * 回复id
	 */
	public String replyId;
	/**
	 * 所属评价id
	 */
	public String commentId;
	/**
	 * 创建时间
	 */
	public long createDatetime;
	/**
	 * 创建者id
	 */
	public String createUserId;
	/**
	 * 创建者昵称
	 */
	public String createUserName;
	/**
	 * 回复内容
	 */
	public String replyContent;
	/**
	 * 被回复用户id
	 */
	public String replyToUserId;
	/**
	 * 被回复用户
	 */
	public String replyToUserName;
	
	/**
	 * createDatetime is 0 when create_datetime is missing. Every text field goes through
	 * CommonUtils.nullToEmpty.
	 */
	public ReplyBean(JSONObject o) {
		replyId = CommonUtils.nullToEmpty(o.optString("reply_id"));
		// commentId links the reply to its comment. CommentBean does not check that it matches its
		// own commentId when it builds replies.
		commentId = CommonUtils.nullToEmpty(o.optString("comment_id"));
		createDatetime = o.optLong("create_datetime");
		createUserId = CommonUtils.nullToEmpty(o.optString("create_user_id"));
		createUserName = CommonUtils.nullToEmpty(o.optString("create_user_name"));
		replyContent = CommonUtils.nullToEmpty(o.optString("reply_content"));
		replyToUserId = CommonUtils.nullToEmpty(o.optString("reply_to_user_id"));
		replyToUserName = CommonUtils.nullToEmpty(o.optString("reply_to_user_name"));
	}
}
