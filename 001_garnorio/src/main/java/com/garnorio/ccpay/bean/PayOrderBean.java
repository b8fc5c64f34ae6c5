/*
 * Builds the data for a purchase order from a server JSON reply and carries it between Android
 * components as a Parcelable. The JSON constructor throws JSONException when the contact info, the
 * channel list or most order_info strings are missing, and tolerates missing values for the rest.
 * The Parcel constructor must read fields in exactly the order writeToParcel writes them.
 */
package com.garnorio.ccpay.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.Parcelable.Creator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 购买下单
 *
 */
public class PayOrderBean implements Parcelable {
	
	/**
	 * 客服信息
	 */
	public ContactInfo serviceInfo;
	
	/**
	 * 充值渠道列表
	 */
	public List payChannels = new ArrayList();
	
	/**
	 * 订单号
	 */
	public String transactionNo;
	
	/**
	 * 价格
	 */
	public String payPrice;
	/**
	 * 产品ID
	 */
	public String productId;
	/**
	 * 备注
	 */
	public String remark;
	
	/**
	 * 数量
	 */
	public String quantity;
	
	/**
	 * 是否绑定过
	 */
	public boolean rebated;

	/**
	 * 显示用户名
	 */
	public String displayUserName;
	/**
	 * 是否有返利
	 */
	public String rebateCoupon;
	
	/**
	 * 折扣金额
	 */
	public double discountPrice;
	
	/**
	 * 折扣百分比（0到100之间）
	 */
	public int discountRate;
	
	/**
	 * 有无卡卷
	 */
	public boolean hasCoupon;
	
	
	/**
	 * 是否有折扣
	 */
	public boolean discounted;

	
	public PayOrderBean() {
	}
	
	public PayOrderBean(JSONObject json) throws JSONException {
		hasCoupon = json.optBoolean("has_coupon");
		
		// getJSONObject throws when service_info or its ccplay entry is absent, so a reply without
		// them fails the whole constructor.
		JSONObject service_info = json.getJSONObject("service_info");
		JSONObject ccplay = service_info.getJSONObject("ccplay");
		this.serviceInfo = new ContactInfo(ccplay);
		
		JSONArray ar = null;
		// pay_channels is preferred; recharge_channels is read only when it is absent, and
		// getJSONArray throws if neither exists.
		if (json.has("pay_channels")) {
			ar = json.getJSONArray("pay_channels");
		} else {
			ar = json.getJSONArray("recharge_channels");
		}
		for (int i = 0; i < ar.length(); i++) {
			AppSummary info = new AppSummary(ar.getJSONObject(i));
			payChannels.add(info);
		}
		
		JSONObject order_info = json.getJSONObject("order_info");
		transactionNo = order_info.getString("transactionNo");
		payPrice = order_info.getString("payPrice");
		remark = order_info.getString("remark");
		quantity = order_info.getString("quantity");
		displayUserName = order_info.getString("displayUserName");
		rebateCoupon = order_info.getString("rebateCoupon");
		// productId, discountRate and discountPrice are optional; the order_info strings above use
		// getString and throw when missing.
		productId = order_info.optString("productId");
		discountRate = order_info.optInt("discountRate");
		discountPrice = order_info.optDouble("discountPrice");
		// discounted is derived, not read. A discountPrice of 2.5 gives true, while 0 or a missing
		// key (NaN, which compares false) gives false.
		discounted = discountPrice > 0;
	}

	/**
	 * Reads in the same sequence that writeToParcel writes; changing one without the other
	 * misreads every later field.
	 */
	protected PayOrderBean(Parcel in) {
		serviceInfo = in.readParcelable(ContactInfo.class.getClassLoader());
		payChannels = in.createTypedArrayList(AppSummary.CREATOR);
		transactionNo = in.readString();
		payPrice = in.readString();
		productId = in.readString();
		remark = in.readString();
		quantity = in.readString();
		// The JSON constructor never sets rebated, so it stays false after JSON parsing.
		rebated = in.readByte() != 0;
		displayUserName = in.readString();
		rebateCoupon = in.readString();
		discountPrice = in.readDouble();
		discountRate = in.readInt();
		hasCoupon = in.readByte() != 0;
		discounted = in.readByte() != 0;
	}

	public static final Creator CREATOR = new BeanParcelCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(serviceInfo, flags);
		dest.writeTypedList(payChannels);
		dest.writeString(transactionNo);
		dest.writeString(payPrice);
		dest.writeString(productId);
		dest.writeString(remark);
		dest.writeString(quantity);
		dest.writeByte((byte) (rebated ? 1 : 0));
		dest.writeString(displayUserName);
		dest.writeString(rebateCoupon);
		dest.writeDouble(discountPrice);
		dest.writeInt(discountRate);
		dest.writeByte((byte) (hasCoupon ? 1 : 0));
		dest.writeByte((byte) (discounted ? 1 : 0));
	}
	
}
