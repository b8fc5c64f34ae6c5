package com.tencent.mobileqq.openpay.api;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

/**
 * Stand-in for the QQ wallet open-pay SDK (com.tencent.mobileqq.openpay), which is not available
 * here. Receives the response QQ sends back.
 */
public interface IOpenApiListener {

	void onOpenResponse(BaseResponse response);
}
