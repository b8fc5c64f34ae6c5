/*
 * Describes one payment channel read from JSON. It is Parcelable so it can be passed between
 * Android components, and PayChannelCreator rebuilds it on the other side.
 */
package com.garnorio.ccpay.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 支付渠道数据实体类
 */
public class PayChannel implements Parcelable {
	public String id;//支付渠道的ID

	public String name;//支付渠道名称

	public String code;//支付渠道编码

	public String icon;//支付渠道图标url
	
	/**
	 * Set only by the JSON constructor. It is true only when code equals one of seven fixed
	 * channel codes, so an unrecognised code such as "paypal" leaves it false.
	 */
	public boolean supported;//是否被支持支付

	public PayChannel() {
		
	}

	public PayChannel(JSONObject json) {
		id = json.optString("id");
		name = json.optString("name");
		code = json.optString("code");
		icon = json.optString("icon");
		// 是否为支持的支付方式
		supported = "alipay".equals(code) || "weixinpay".equals(code) || "unionpay".equals(code)
				|| "qqpay".equals(code) || "rechargecard".equals(code) || "ccplaypay".equals(code)
				|| "gamecard".equals(code);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the reads in PayChannelCreator: id, name, code, icon.
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(code);
		dest.writeString(icon);
	}

	public static final Parcelable.Creator CREATOR = new PayChannelCreator();
}
