/*
 * Fetches one page of usable coupons, ten per page, from a fixed endpoint. Each element of results
 * becomes a CouponInfo appended to coupons, and that same list is returned in ResultPair(200). A
 * false isSuccess returns -1 with msg, and parse exceptions give ERROR_RESULT.
 */
package com.garnorio.ccpay.e.b.f.request;

import android.content.Context;

import com.garnorio.ccpay.bean.CouponInfo;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ApiCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 可用优惠券列表
 */
public final class ValidCouponListRequest extends BaseRequest {
	/**
	 * 第几页
	 */
	private int page;
	/**
	 * 每页数量
	 */
	private int pageSize;
	
	/**
	 * Only appended to, never cleared, so parsing twice on one instance repeats coupons;
	 * getCoupons returns this live list.
	 */
	private List coupons = new ArrayList();
	
	/**
	 * 请求参数
	 * @param context
	 * @param page
	 * @param resultListener
	 */
	public ValidCouponListRequest(Context context, int page, ApiCallback resultListener) {
		super(context, resultListener);
		this.page = page;
		// The page is sent as given; ten is fixed and cannot be changed by the caller.
		this.pageSize = 10;
		this.apiName = "v3.userCoupon.validList";
	}
	
	public final List getCoupons() {
		return coupons;
	}

	@Override
	public final Object parseResponse(JSONObject jsonObject) {
		try {
			jsonObject = jsonObject.getJSONObject(apiName);
			boolean isSuccess = jsonObject.getBoolean("isSuccess");
			//isSuccess为true
			if (isSuccess) {
				// A non-array results gives success with an empty list. A missing results key
				// throws and yields ERROR_RESULT.
				if (jsonObject.get("results") instanceof JSONArray) {
					JSONArray jsonArray = jsonObject.getJSONArray("results");
					for (int i = 0; i < jsonArray.length(); i++) {
						// A non-object element throws, leaving earlier coupons in the list while
						// ERROR_RESULT is returned.
						JSONObject couponObject = jsonArray.getJSONObject(i);
	                	// Unlike the expired list, status is not overridden and keeps whatever
	                	// CouponInfo sets.
	                	CouponInfo coupon = new CouponInfo(couponObject);
						coupons.add(coupon);
	                }
				}
				return new ResultPair(200,coupons);
			}
			//isSuccess为false
			else {
				String message = jsonObject.getString("msg");
				return new ResultPair(-1,message);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ERROR_RESULT;
	}

	/**
	 * page and pageSize are stored as boxed Integers, not strings.
	 */
	@Override
	public final void fillParams(TreeMap params) {
		// 第几页
		params.put("page", page);
		// 每页数量
		params.put("page_size", pageSize);
	}
}
