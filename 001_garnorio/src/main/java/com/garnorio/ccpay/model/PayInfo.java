/*
 * Collects what a checkout screen needs from one server response: the customer-service contact,
 * the available payment channels, and the order's price, coupon and discount details. The JSON
 * constructor requires most keys and throws JSONException when one is missing. The Parcel
 * constructor and writeToParcel carry every field, including the nested ServiceInfo and PayChannel
 * objects, between components, and the two must keep the same field order.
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
 *
 */
public class PayInfo implements Parcelable {
	public ServiceInfo serviceInfo;
	public List<PayChannel> channels = new ArrayList<>();
	public String transactionNo;
	public String payPrice;
	public String productId;

	public String remark;
	/**充值数量*/
	public String quantity;
	/**是否展示充值人*/
	public boolean displayFlag;
	/**展示充值人名*/
	public String displayUserName;
	/**赠送优惠券*/
	public String rebateCoupon;
	/**折扣金额*/
	public double discountPrice;
	/**折扣率*/
	public int discountRate;
	/**用户是否拥有券*/
	public boolean hasCoupon;
	/**是否享受折扣*/
	public boolean discounted;

	/**
	 * Leaves every field at its default value, with channels as an empty list.
	 */
	public PayInfo() {

	}
	/**
	 * has_coupon, productId, discountRate and discountPrice are optional. service_info.ccplay, a
	 * channel array and the six order_info strings read with get are required.
	 */
	public PayInfo(JSONObject obj) throws JSONException {
		hasCoupon = obj.optBoolean("has_coupon");
		JSONObject serviceObject = obj.getJSONObject("service_info");
		serviceInfo = new ServiceInfo(serviceObject.getJSONObject("ccplay"));
		JSONArray chs;
		// pay_channels wins whenever it is present, even if it is empty. recharge_channels is read
		// only when pay_channels is absent, and the parse throws if both are missing.
		if (obj.has("pay_channels")) {
			chs = obj.getJSONArray("pay_channels");
		} else {
			chs = obj.getJSONArray("recharge_channels");
		}
		for (int i = 0; i < chs.length(); i++) {
			// getJSONObject throws if any slot is not an object, so one bad entry fails the whole
			// parse.
			PayChannel pc = new PayChannel(chs.getJSONObject(i));
			channels.add(pc);
		}
		JSONObject dp = obj.getJSONObject("order_info");
		transactionNo = dp.getString("transactionNo");
		payPrice = dp.getString("payPrice");
		remark = dp.getString("remark");
		quantity = dp.getString("quantity");
		displayUserName = dp.getString("displayUserName");
		rebateCoupon = dp.getString("rebateCoupon");
		productId = dp.optString("productId");
		discountRate = dp.optInt("discountRate");
		discountPrice = dp.optDouble("discountPrice");
		// optDouble yields NaN for a missing or non-numeric value, and NaN > 0 is false, so
		// discounted is false in that case. For example, 5.0 gives true and 0 gives false.
		discounted = discountPrice > 0;
	}
	/**
	 * Reads the fields in exactly the order writeToParcel writes them; the three booleans travel
	 * as single bytes.
	 */
	protected PayInfo(Parcel in) {
		serviceInfo = in.readParcelable(ServiceInfo.class.getClassLoader());
		channels = in.createTypedArrayList(PayChannel.CREATOR);
		transactionNo = in .readString();
		payPrice = in.readString();
		productId = in.readString();
		remark = in.readString();
		quantity = in.readString();
		// No JSON key sets displayFlag, so the parcel carries whatever value a caller assigned.
		displayFlag = in.readByte() != 0;
		displayUserName = in.readString();
		rebateCoupon = in.readString();
		discountPrice = in.readDouble();
		discountRate = in.readInt();
		hasCoupon = in.readByte() != 0;
		discounted = in.readByte() != 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeParcelable(serviceInfo, flags);
		out.writeTypedList(channels);
		out.writeString(transactionNo);
		out.writeString(payPrice);
		out.writeString(productId);
		out.writeString(remark);
		out.writeString(quantity);
		out.writeByte((byte) (displayFlag ? 1 : 0));
		out.writeString(displayUserName);
		out.writeString(rebateCoupon);
		out.writeDouble(discountPrice);
		out.writeInt(discountRate);
		out.writeByte((byte) (hasCoupon ? 1 : 0));
		out.writeByte((byte) (discounted ? 1 : 0));
	}
	public static final Parcelable.Creator<PayInfo> CREATOR = new Parcelable.Creator<PayInfo>() {
		public PayInfo createFromParcel(Parcel in) {
			return new PayInfo(in);
		}
		public PayInfo[] newArray(int size) {
			return new PayInfo[size];
		}
	};
}
