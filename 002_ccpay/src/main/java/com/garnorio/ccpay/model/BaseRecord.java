/*
 * Holds item identity, paging and time-range fields shared by record types. The constructor starts
 * state, startTime and endTime at -1 rather than 0.
 */
package com.garnorio.ccpay.model;

/**
 * 记录信息基础类
 */
public class BaseRecord {
	
	public String itemId;// 项目id

	public String itemName;// 项目名称

	public String itemCode;// 项目code

	public int offset;// 数据偏移量

	public int limit;// 每页项目数量

	public int state;// 状态

	public long startTime; // 数据开始时间
	
	public long endTime;// 数据的结束时间
	
	public BaseRecord() {
		this.state = -1;
		this.startTime = -1;
		this.endTime = -1;
	}

	/**
	 * A String argument is compared with itemId. Argument types not handled here fall back to
	 * Object identity.
	 */
	@Override
	public boolean equals(Object other) {
		if (other instanceof String) {
			return ((String) other).equals(itemId);
		} else if (other instanceof DownloadInfo) {
			return ((BaseRecord) other).itemId.equals(itemId);
		}
		return super.equals(other);
	}
}
