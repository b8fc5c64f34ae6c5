package com.garnorio.ccpay.bean;

/**
 * 
 * 下载参数URL
 *
 */
public class UrlBean {
	/**
	 * 下载地址
	 */
	public String url;
}
