package com.tencent.mobileqq.openpay.data.pay;

import android.text.TextUtils;

/**
 * Stand-in for the QQ wallet open-pay SDK (com.tencent.mobileqq.openpay), which is not available
 * here. Pay request parameters; only the members the SDK calls.
 */
public class PayApi {

	public String appId;
	public String serialNumber;
	public String callbackScheme;
	public String tokenId;
	public String pubAcc;
	public String pubAccHint;
	public String nonce;
	public long timeStamp;
	public String bargainorId;
	public String sig;
	public String sigType;

	/**
	 * True when the fields QQ requires are all set.
	 */
	public boolean checkParams() {
		return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(tokenId) && !TextUtils.isEmpty(bargainorId)
				&& !TextUtils.isEmpty(nonce) && !TextUtils.isEmpty(sig) && !TextUtils.isEmpty(callbackScheme)
				&& timeStamp > 0;
	}
}
