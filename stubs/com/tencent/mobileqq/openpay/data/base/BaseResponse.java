package com.tencent.mobileqq.openpay.data.base;

/**
 * Stand-in for the QQ wallet open-pay SDK (com.tencent.mobileqq.openpay), which is not available
 * here. Only the members the SDK calls.
 */
public class BaseResponse {

	/** 0 成功，-1 用户取消 */
	public int retCode = -1;

	public boolean isSuccess() {
		return retCode == 0;
	}
}
