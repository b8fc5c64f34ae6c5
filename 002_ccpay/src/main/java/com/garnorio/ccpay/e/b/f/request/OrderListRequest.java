/*
 * Fetches one page of order records, ten per page, from an endpoint the caller names, filtered by
 * order type and time type. Each element of results becomes an OrderInfo appended to orders, and
 * that same list is returned in ResultPair(200). A false isSuccess returns -1 with msg, and
 * exceptions give ERROR_RESULT.
 */
package com.garnorio.ccpay.e.b.f.request;

import android.content.Context;

import com.garnorio.ccpay.bean.OrderInfo;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ApiCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 最近交易记录列表&充值记录列表
 */
public final class OrderListRequest extends BaseRequest {
	/**
	 * 第几页
	 */
	private int page;
	/**
	 * 每页数量
	 */
	private int pageSize;
	/**
	 * 交易类型
	 */
	private String orderType;
	/**
	 * 交易日期类型
	 */
	private String timeType;
	
	/**
	 * Lives as long as the request and is only appended to, so a second parse on the same instance
	 * duplicates entries; getOrders exposes this list directly.
	 */
	private List orders = new ArrayList();
	
	/**
	 * 请求参数
	 * @param context
	 * @param apiName
	 * @param orderType
	 * @param timeType
	 * @param page
	 * @param resultListener
	 */
	public OrderListRequest(Context context, String apiName, String orderType, String timeType, int page, ApiCallback resultListener) {
		super(context, resultListener);
		this.page = page;
		this.pageSize = 10;
		// This name picks the endpoint and is also the key parseResponse reads, so both must match
		// or parsing ends in ERROR_RESULT.
		this.apiName = apiName;
		this.orderType = orderType;
		this.timeType = timeType;
	}
	
	public final List getOrders() {
		return orders;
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
						// A non-object element throws here. Records added before it remain in
						// orders even though the call returns ERROR_RESULT.
						JSONObject orderObject = jsonArray.getJSONObject(i);
						OrderInfo payRecord = new OrderInfo(orderObject);
						orders.add(payRecord);
	                }
				}
				return new ResultPair(200,orders);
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
	 * TreeMap accepts null values, so a null orderType or timeType is stored as is.
	 */
	@Override
	public final void fillParams(TreeMap params) {
		// 第几页
		params.put("page", page);
		// 每页数量
		params.put("page_size", pageSize);
		// 交易类型
		params.put("order_type", orderType);
		// 交易日期类型
		params.put("time_type", timeType);
	}

}
