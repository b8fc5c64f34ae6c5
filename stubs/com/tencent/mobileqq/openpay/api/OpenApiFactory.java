package com.tencent.mobileqq.openpay.api;

import android.content.Context;
import android.content.Intent;

import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

/**
 * Stand-in for the QQ wallet open-pay SDK (com.tencent.mobileqq.openpay), which is not available
 * here. QQ pay is never supported: execApi starts nothing, and a returned intent is answered as a
 * cancelled payment (retCode -1).
 */
public class OpenApiFactory {

	public static IOpenApi getInstance(Context context, String appId) {
		return new StandInOpenApi();
	}

	private static final class StandInOpenApi implements IOpenApi {

		@Override
		public boolean isMobileQQSupportApi(String apiName) {
			return false;
		}

		@Override
		public boolean execApi(PayApi api) {
			return false;
		}

		@Override
		public boolean handleIntent(Intent intent, IOpenApiListener listener) {
			if (listener != null) {
				PayResponse response = new PayResponse();
				response.retCode = -1;
				listener.onOpenResponse(response);
			}
			return true;
		}
	}
}
