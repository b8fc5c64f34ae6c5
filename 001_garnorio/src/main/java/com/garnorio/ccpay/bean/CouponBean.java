/*
 * Maps one coupon JSON object onto public fields in the constructor.
 */
package com.garnorio.ccpay.bean;


import com.garnorio.ccpay.adapter.CommonUtils;
import org.json.JSONObject;

/**
 * 
 * 代金券
 *
 */
public class CouponBean {

	/**
	 * 金额
	 */
	public double balance;
	
	/**
	 * 券ID
	 */
	public int id;
	
	/**
	 * 限制值(未限制为空)
	 */
	public String limitValues;
	
	/**
	 * 券码
	 */
	public String couponCode;

	/**
	 * 券类型
	 */
	public String couponType;
	
	/**
	 * 过期时间
	 */
	public String expiryDatetime;
	
	/**
	 * 代金券名称
	 */
	public String name;
	
	/**
	 * 所属包名
	 */
	public String packageTitle;
	
	public CouponBean (JSONObject o) {
		// balance is NaN, not 0, when the key is missing, because optDouble falls back to NaN;
		// check it with Double.isNaN before doing arithmetic.
		balance = o.optDouble("balance");
		id = o.optInt("id");
		// Only limitValues passes through CommonUtils.nullToEmpty; the other strings come straight
		// from optString.
		limitValues = CommonUtils.nullToEmpty(o.optString("limitValues"));
		couponCode = o.optString("couponCode");
		couponType = o.optString("couponType");
		expiryDatetime = o.optString("expiryDatetime");
		name = o.optString("name");
		packageTitle = o.optString("packageTitle");
	}
}
