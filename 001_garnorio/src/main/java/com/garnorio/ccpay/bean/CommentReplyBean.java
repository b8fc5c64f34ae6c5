/*
 * Copies one reply record from a JSON object with camelCase keys into public fields, all in the
 * constructor.
 */
package com.garnorio.ccpay.bean;


import com.garnorio.ccpay.adapter.CommonUtils;
import org.json.JSONObject;

/**
 * 
 * 评论回复
 *
 */
public class CommentReplyBean {

	/**
	 * 回复id
	 */
	public int id;
	
	/**
	 *  用户id
	 */
	public String userId;
	
	/**
	 * 回复内容
	 */
	public String comment;
	
	/**
	 * 游戏id
	 */
	public String packageId;
	
	/**
	 * 游戏名称
	 */
	public String packageName;
	
	/**
	 * 被回复用户id
	 */
	public String replyUserId;
	
	/**
	 * 回复内容
	 */
	public String replyContent;
	
	/**
	 * 回复时间(时间戳)
	 */
	public long replyDatetimeStamp;
	
	/**
	 * 回复时间
	 */
	public String replyDatetime;
	
	public CommentReplyBean(JSONObject o) {
		// id is 0 when missing; optInt also accepts a numeric string such as "12".
		id = o.optInt("id");
		userId = CommonUtils.nullToEmpty(o.optString("userId"));
		comment = CommonUtils.nullToEmpty(o.optString("comment"));
		packageId = CommonUtils.nullToEmpty(o.optString("packageId"));
		packageName = CommonUtils.nullToEmpty(o.optString("packageName"));
		replyUserId = CommonUtils.nullToEmpty(o.optString("replyUserId"));
		replyContent = CommonUtils.nullToEmpty(o.optString("replyContent"));
		// The reply time is kept twice: as the server's text in replyDatetime, and as
		// replyDatetimeStamp, which is 0 when absent.
		replyDatetime = CommonUtils.nullToEmpty(o.optString("replyDatetime"));
		replyDatetimeStamp = o.optLong("replyDatetimeStamp");
	}
}
