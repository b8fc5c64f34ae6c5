/*
 * Fetches one page of announcements for the current app package and parses each entry into a
 * PopupBean. The constructor fixes page, page size and package id, and fillParams sends them.
 * parseResponse appends to messages, which is both returned and exposed by getMessages.
 */
package com.garnorio.ccpay.api;

import android.content.Context;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.bean.PopupBean;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ApiCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 公告列表
 * 
 **/
public final class MsgListRequest extends BaseRequest {

	/**装载 公告 列表*/
	private List messages;
	/**第几页*/
	private int page;
	/**一页有多少条数据*/
	private int pageSize;
	/**包id*/
	private int packageId;
	
	public MsgListRequest(Context context, int page, ApiCallback listener){
		super(context, listener);
		messages = new ArrayList();
		this.page = page;
		pageSize = 10;
		// Resolved at construction, so the id is fixed for the life of this request object.
		packageId = CommonUtils.getAppId(context);
		
		apiName = "v3.sdk.msgList";
	}

	/** 指定每页条数 */
	public MsgListRequest(Context context, int page, int pageSize, ApiCallback listener){
		// Runs the main constructor first, then replaces its default size of 10; page 2 with size
		// 20 sends page=2 and page_size=20.
		this(context, page, listener);
		this.pageSize = pageSize;
	}
	
	public final List getMessages(){
		return messages;
	}

	@Override
	public final Object parseResponse(JSONObject object) {
		try{
			JSONObject jo = object.getJSONObject(apiName);
			boolean isSuccess = jo.getBoolean("isSuccess");
			if (isSuccess){
				// A non-array results still gives code 200 with an empty list, and earlier parses
				// on the same instance are not cleared.
				if (jo.get("results") instanceof JSONArray){
					JSONArray results = jo.getJSONArray("results");
					for (int i = 0; i < results.length(); i++){
						JSONObject jsonObject = results.getJSONObject(i);
						PopupBean msgItem = new PopupBean(jsonObject);
						messages.add(msgItem);
					}
				}
				return new ResultPair(Integer.valueOf(200), messages);
			} else {
				String msg = jo.getString("msg");
				return new ResultPair(Integer.valueOf(-1), msg);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return ERROR_RESULT;
	}

	@Override
	public final void fillParams(TreeMap treeMap) {
		treeMap.put("package_id", packageId);
		treeMap.put("page", page);
		treeMap.put("page_size", pageSize);
	}

}
