/*
 * Version details of an app package, parsed from JSON. Strings go through CommonUtils.nullToEmpty,
 * and a missing version_code or download_size reads as 0.
 */
package com.garnorio.ccpay.model;

import org.json.JSONObject;

import com.garnorio.ccpay.adapter.CommonUtils;

public class VersionInfo {

	/**版本名*/
	public String versionName;
	/**应用图标*/
	public String icon;
	/**下载链接*/
	public String downloadUrl;
	/**包名*/
	public String packageName;
	/**版本号*/
	public int versionCode;
	/**安装包大小*/
	public long downloadSize;

	public VersionInfo(JSONObject jo) {
		this.versionName = CommonUtils.nullToEmpty(jo.optString("version_name"));
		this.icon = CommonUtils.nullToEmpty(jo.optString("icon"));
		this.downloadUrl = CommonUtils.nullToEmpty(jo.optString("download_url"));
		this.packageName = CommonUtils.nullToEmpty(jo.optString("package_name"));
		this.versionCode = jo.optInt("version_code");
		this.downloadSize = jo.optLong("download_size");
	}

}
