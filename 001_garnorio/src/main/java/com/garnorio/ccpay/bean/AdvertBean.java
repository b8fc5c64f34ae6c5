/*
 * Holds one advert's image address, jump address and type, read from a JSON object in the
 * constructor; missing keys give empty strings.
 */
package com.garnorio.ccpay.bean;

import org.json.JSONObject;

/**
 * 
 * 广告信息
 *
 */
public class AdvertBean {
	
	public AdvertBean (JSONObject o) {
		imgUrl = o.optString("imgUrl");
		advUrl = o.optString("advUrl");
		advType = o.optString("advType");
	}
	
	/**
	 * 广告图片
	 */
	public String imgUrl;
	
	/**
	 * 详情跳转(地址)
	 */
	public String advUrl;
	
	/**
	 * 0不跳转 1跳转
	 */
	public String advType;
}
