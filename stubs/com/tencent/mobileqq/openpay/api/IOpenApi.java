package com.tencent.mobileqq.openpay.api;

import android.content.Intent;

import com.tencent.mobileqq.openpay.data.pay.PayApi;

/**
 * Stand-in for the QQ wallet open-pay SDK (com.tencent.mobileqq.openpay), which is not available
 * here. Only the members the SDK calls.
 */
public interface IOpenApi {

	boolean isMobileQQSupportApi(String apiName);

	boolean execApi(PayApi api);

	boolean handleIntent(Intent intent, IOpenApiListener listener);
}
