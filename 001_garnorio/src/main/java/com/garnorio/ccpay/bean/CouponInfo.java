/*
 * Coupon record parsed from JSON, where most text fields pass through CommonUtils.nullToEmpty, the
 * expiry time is a long and status is derived from a flag.
 */
package com.garnorio.ccpay.bean;


import com.garnorio.ccpay.adapter.CommonUtils;
import org.json.JSONObject;

public class CouponInfo {

	/**
	 * 优惠券名字
	 */
	public String couponName;

	/**
	 * 包标题
	 */
	public String packageTitle;

	/**
	 * 到期时间
	 */
	public long time;

	/**
	 * 优惠券余额
	 */
	public String couponBalance;

	/**
	 * 优惠券文案提示
	 */
	public String couponTip;

	/** 优惠券状态 */
	public int status;

	/** 优惠券限制 */
	public String limitValue;

	public CouponInfo(JSONObject json) {
		couponName = CommonUtils.nullToEmpty(json.optString("coupon_name"));
		packageTitle = CommonUtils.nullToEmpty(json.optString("package_title"));
		// A missing expiry_time gives 0.
		time = json.optLong("expiry_time");
		couponBalance = json.optString("coupou_balance");
		couponTip = CommonUtils.nullToEmpty(json.optString("coupon_tip"));
		// status is 1 only when will_expiry_flag equals will_expiry; a missing or different flag
		// gives 0.
		status = "will_expiry".equals(json.optString("will_expiry_flag")) ? 1 : 0;
		limitValue = CommonUtils.nullToEmpty(json.optString("limit_value"));
	}
}
