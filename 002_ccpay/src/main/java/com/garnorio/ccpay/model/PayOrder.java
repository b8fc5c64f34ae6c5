/*
 * Models a payment order built from a server response and passed between Android components as a
 * Parcelable. The JSON constructor reads the ccplay service contact, then the channel list, then
 * the order fields, using throwing getters, so a missing required key aborts construction with a
 * JSONException. writeToParcel and PayOrderCreator must keep the same field order.
 */
package com.garnorio.ccpay.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付信息
 */
public final class PayOrder implements Parcelable {
	/**
	 * Neither constructor sets this field, so it stays false until assigned. It is parceled as the
	 * last int.
	 */
	public boolean enabled;

	public String rebateCoupon;// 返利券面额

	public String quantity;

	public String remark;

	public String transactionNo;// 订单号

	public String payPrice;// 该订单的总金额
	
	public boolean hasCoupon;// 是否有可用的返利券
	
	public ServiceInfo serviceInfo;// 客服信息

	public List payChannels;// 该订单支持的支付渠道

	public PayOrder() {
		this.payChannels = new ArrayList();
	}

	public PayOrder(JSONObject json) throws JSONException {
		this.payChannels = new ArrayList();
		// service_info must contain a ccplay object; if either level is missing, getJSONObject
		// throws.
		JSONObject serviceJson = json.getJSONObject("service_info").getJSONObject("ccplay");
		this.serviceInfo = new ServiceInfo(serviceJson);
		JSONArray payChannelArray = null;
		// pay_channels is used when present. Otherwise recharge_channels must exist, because
		// getJSONArray throws on a missing key.
		if (json.has("pay_channels")) {
			payChannelArray = json.getJSONArray("pay_channels");
		} else {
			payChannelArray = json.getJSONArray("recharge_channels");
		}
		
		for (int i = 0; i < payChannelArray.length(); ++i) {
			PayChannel payChannel;
			// Only channels whose supported flag is true are kept. For example, a list holding
			// alipay and one unknown code yields a single channel.
			if ((payChannel = new PayChannel(payChannelArray.getJSONObject(i))).supported) {
				this.payChannels.add(payChannel);
			}
		}
		JSONObject orderJson = json.getJSONObject("order_info");
		this.transactionNo = orderJson.getString("transactionNo");
		this.payPrice = orderJson.getString("payPrice");
		this.remark = orderJson.getString("remark");
		this.quantity = orderJson.getString("quantity");
		// The value is discarded, but getString still throws when displayUserName is absent, so
		// the key is required.
		orderJson.getString("displayUserName");
		this.rebateCoupon = orderJson.getString("rebateCoupon");
		// Read with optBoolean, so has_coupon may be missing and then gives false.
		this.hasCoupon = json.optBoolean("has_coupon");
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		// Booleans are written as 1 or 0 ints, and PayOrderCreator reads them back by comparing
		// with 1.
		parcel.writeString(transactionNo);
		parcel.writeString(payPrice);
		parcel.writeString(remark);
		parcel.writeString(quantity);
		parcel.writeString(rebateCoupon);
		parcel.writeInt(hasCoupon ? 1 : 0);
		parcel.writeParcelable(serviceInfo, flags);
		parcel.writeParcelableArray((PayChannel[]) payChannels
				.toArray(new PayChannel[payChannels.size()]), flags);
		parcel.writeInt(enabled ? 1 : 0);
	}

	public static final Parcelable.Creator CREATOR = new PayOrderCreator();
}
