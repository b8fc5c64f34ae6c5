/*
 * Builds an app update record from a JSON object. It reads the icon, download URL, package name,
 * version code and download size with org.json opt getters, so a missing key gives an empty string
 * or zero instead of an exception.
 */
package com.garnorio.ccpay.model;

import org.json.JSONObject;

import com.garnorio.ccpay.adapter.CommonUtils;

/**
 * 应用更新信息
 */
public final class AppVersion {
    public long downloadSize;
    public String packageName;//包名
    public int versionCode;
    public String downloadUrl;
    public String icon;

    public AppVersion(JSONObject json) {
        CommonUtils.nullToEmpty(json.optString("version_name"));
        this.icon = CommonUtils.nullToEmpty(json.optString("icon"));
        this.downloadUrl = CommonUtils.nullToEmpty(json.optString("download_url"));
        this.packageName = CommonUtils.nullToEmpty(json.optString("package_name"));
        this.versionCode = json.optInt("version_code");
        this.downloadSize = json.optLong("download_size");
    }
}
