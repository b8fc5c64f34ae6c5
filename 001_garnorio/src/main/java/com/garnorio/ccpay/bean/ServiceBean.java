/*
 * Reads a service entry and uses DateUtil2 to derive two display values from its start time.
 */
package com.garnorio.ccpay.bean;

import com.garnorio.ccpay.util.DateUtil2;

import org.json.JSONObject;

public class ServiceBean {
	
	/**
	 * 服务项题目
	 */
	public String serviceName;

	/**
	 * 服务项类型
	 */
	public String serviceType;

	/**
	 * 起游时间（用户上次在该游戏上的启动时间）毫秒
	 */
	public long startTime;
	
	/**
	 * 最近一次启动时间（显示时间）
	 */
	public String startTimeText;
	
	/**
	 * 今天是否启动过
	 */
	public boolean startedToday;
	
	public ServiceBean(JSONObject o) {
		serviceName = o.optString("service_name");
		serviceType = o.optString("service_type");
		startTime = o.optLong("start_time");
		startTimeText = DateUtil2.formatDateTime(startTime);
		
		// startedToday is true when DateUtil2.formatDate gives the same text for startTime and for
		// the current time, meaning both fall on the same formatted day.
		startedToday = DateUtil2.formatDate(startTime).equals(DateUtil2.formatDate(System.currentTimeMillis()));
	}
}
