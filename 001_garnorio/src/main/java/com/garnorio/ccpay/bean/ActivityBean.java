/*
 * Builds an activity record from one JSON object, copying each key into a public field once, in
 * the constructor. Nothing is parsed or checked after that.
 */
package com.garnorio.ccpay.bean;


import com.garnorio.ccpay.adapter.CommonUtils;
import org.json.JSONObject;

/**
 * 
 * 活动信息
 *
 */
public class ActivityBean {
	
	/**
	 * 活动id
	 */
	public String activityId;
	
	/**
	 * 标题
	 */
	public String title;
	
	/**
	 * 活动摘要
	 */
	public String summary;
	
	/**
	 * 活动内容
	 */
	public String content;
	
	/**
	 * 是否显示充值按钮
	 */
	public boolean showRecharge;

	/**
	 * 是否是政府渠道
	 */
	public boolean govChannel;
	/**
	 * 详情链接
	 */
	public String detailLink;
	
	/**
	 * 活动图片url
	 */
	public String activityImg;
	
	/**
	 * 合作方备注
	 */
	public String cooperationRemark;
	
	/**
	 * 游戏包id
	 */
	public int packageId;
	
	/**
	 * 活动创建时间
	 */
	public String createDatetime;

	public ActivityBean(JSONObject object) {
		
		// activityId is the only text field not passed through CommonUtils.nullToEmpty; optString
		// gives an empty string when "id" is absent.
		this.activityId = object.optString("id");
		this.title = CommonUtils.nullToEmpty(object.optString("title"));
		this.summary = CommonUtils.nullToEmpty(object.optString("summary"));
		this.content = CommonUtils.nullToEmpty(object.optString("content"));
		// Both flags are true only for the integer 1. A missing key reads as 0 and gives false, as
		// does any other number such as 2.
		this.showRecharge = (object.optInt("show_recharge") == 1);
		this.govChannel = (object.optInt("is_gov_channel") == 1);
		this.detailLink = CommonUtils.nullToEmpty(object.optString("detail_link"));
		this.activityImg = CommonUtils.nullToEmpty(object.optString("activity_img"));
		this.cooperationRemark = CommonUtils.nullToEmpty(object.optString("cooperationRemark"));
		// packageId is 0 when package_id is missing.
		this.packageId = object.optInt("package_id");
		this.createDatetime = CommonUtils.nullToEmpty(object.optString("create_datetime"));
	}

}
