/*
 * Reads the three addresses of one media attachment from JSON. CommentBean and SubjectDetailBean
 * build one for each object in their media_files arrays.
 */
package com.garnorio.ccpay.bean;


import com.garnorio.ccpay.adapter.CommonUtils;
import org.json.JSONObject;

/**
 * 
 * 媒体文件
 *
 */
public class MediaFileBean {
	/**
	 * 普通文件路径
	 */
	public String mediaFile;
	/**
	 * 大图地址
	 */
	public String mediaFileLarge;
	/**
	 * 小图
	 */
	public String mediaFilePreview;
	
	public MediaFileBean(JSONObject o) {
		mediaFile = CommonUtils.nullToEmpty(o.optString("media_file"));
		mediaFileLarge = CommonUtils.nullToEmpty(o.optString("media_file_large"));
		mediaFilePreview = CommonUtils.nullToEmpty(o.optString("media_file_preview"));
	}
}
