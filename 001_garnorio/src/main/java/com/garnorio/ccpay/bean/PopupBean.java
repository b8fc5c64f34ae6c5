/*
 * Holds the data for an activity popup, read from one JSON object in the constructor. Text fields
 * go through CommonUtils.nullToEmpty, and the flags stay as raw integers.
 */
package com.garnorio.ccpay.bean;


import com.garnorio.ccpay.adapter.CommonUtils;
import org.json.JSONObject;

/**
 * 
 * 活动弹窗相关的信息实体类
 *
 */
public class PopupBean{
	/**
	 * 活动ID,
	 */
	public int id;
	/**
	 * 标题,
	 */
	public String title;
	/**
	 * 标题名(副标题),
	 */
	public String summary;
	/**
	 * 包id,
	 */
	public String packageId;
	/**
	 * 是否需要弹窗,
	 */
	public int showPopup;
	/**
	 * 是否需要显示充值链接,
	 */
	public int showRecharge;
	/**
	 * 活动内容,
	 */
	public String content;
	/**
	 * 创建时间,
	 */
	public String createDatetime;
	/**
	 * 详情链接
	 */
	public String detailLink;
	/**
	 * 用户是否查看过该活动
	 */
	public int readStatus;
	/**
	 * 活动图片链接
	 */
	public String activityImg;

	/**
	 * 用户关系相关标识
	 * by_cooperator代表直接合作者用户，by_aliance代表联盟方用户
	 */
	public String relationFlag;

	public PopupBean(JSONObject o) {
		id = o.optInt("id");
		title = CommonUtils.nullToEmpty(o.optString("title"));
		summary = CommonUtils.nullToEmpty(o.optString("summary"));
		// packageId is read as text here, whereas ActivityBean reads package_id as an int.
		packageId = CommonUtils.nullToEmpty(o.optString("package_id"));
		// showPopup and showRecharge are left as ints, unlike ActivityBean, which turns
		// show_recharge into a boolean by comparing it with 1; missing keys give 0.
		showPopup = o.optInt("show_popup");
		showRecharge = o.optInt("show_recharge");
		content =  CommonUtils.nullToEmpty(o.optString("content"));
		createDatetime = CommonUtils.nullToEmpty(o.optString("create_datetime"));
		detailLink = CommonUtils.nullToEmpty(o.optString("detail_link"));
		readStatus = o.optInt("read_status");
		activityImg = CommonUtils.nullToEmpty(o.optString("activity_img"));
		relationFlag = CommonUtils.nullToEmpty(o.optString("relation_flag"));
	}
}
