/*
 * Builds a key of three parts, each followed by ##: the platform code, a device hash, and the tag
 * joined to the app id. getDeviceHash joins device identifiers from DeviceInfo with underscores,
 * appends the current time and passes the result to CommonUtils.md5, so the hash changes with the
 * time of the call.
 */
package com.garnorio.ccpay.util;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.content.Context;
import android.text.TextUtils;

public class TokenUtil {
	public static final String TOKEN_FORMAT = "%s##%s##%s##";

	/**
	 * 生成token
	 */
	public static String buildKey(Context context) {
		// For example, the result has the shape cc##<hash>##ccgame_<appId>##.
		return String.format(TOKEN_FORMAT, getPlatformCode(), getDeviceHash(context), getTag() + CommonUtils.getAppId(context));
	}

	/**
	 * 返回平台code
	 */
	public static String getPlatformCode() {
		return "cc";
	}

	public static String getDeviceHash(Context context) {
		DeviceInfo appInfo = DeviceInfo.getInstance(context);
		StringBuffer sbToken = new StringBuffer();
		sbToken.append(appInfo.imei).append("_");
		// An empty imsi or wifiMac is left out, but imei is always appended.
		if (!TextUtils.isEmpty(appInfo.imsi)) {
			sbToken.append(appInfo.imsi).append("_");
		}
		if (!TextUtils.isEmpty(appInfo.wifiMac)) {
			sbToken.append(appInfo.wifiMac).append("_");
		}
		sbToken.append(System.currentTimeMillis());
		// Underscores are stripped from the hash output, so the returned value contains none.
		return CommonUtils.md5(sbToken.toString()).replace("_", "");
	}

	/**
	 * 返回token中使用的标识前缀
	 */
	public static String getTag() {
		return "ccgame_";
	}

	/**
	 * 返回用于获取登录短信的短信内容
	 */
	public static String getLoginMessage() {
		return "此短信用于游戏的登录";
	}
}
