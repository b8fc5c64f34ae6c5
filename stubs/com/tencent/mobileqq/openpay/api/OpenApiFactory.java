package com.tencent.mobileqq.openpay.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

/**
 * Stand-in for the QQ wallet open-pay SDK (com.tencent.mobileqq.openpay), which is not available
 * here. Mobile QQ is not installed and a pay is cancelled (retCode -1) unless a test's own call
 * says otherwise ({@link #setMobileQQ}). With mobile QQ "installed", execApi answers at once as QQ
 * does: it opens the pay's callback scheme (callbackScheme://openpay?retCode=N), which the game
 * routes to the SDK's QQPayActivity, and handleIntent reads the answer back from that intent.
 */
public class OpenApiFactory {

	private static boolean installed;
	/**
	 * Kept across pays: every later pay gets this answer until setMobileQQ is called again.
	 */
	private static int retCode = -1;

	/** A test's call: whether mobile QQ is installed, and what the player does in it (0 pays, -1 cancels). */
	public static void setMobileQQ(boolean isInstalled, int payRetCode) {
		installed = isInstalled;
		retCode = payRetCode;
	}

	/**
	 * appId is not used here, and each call makes a new client.
	 */
	public static IOpenApi getInstance(Context context, String appId) {
		return new StandInOpenApi(context);
	}

	private static final class StandInOpenApi implements IOpenApi {
		private final Context context;

		StandInOpenApi(Context context) {
			this.context = context;
		}

		@Override
		public boolean isMobileQQSupportApi(String apiName) {
			return installed;
		}

		@Override
		public boolean execApi(PayApi api) {
			if (!installed) {
				return false;
			}
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(api.callbackScheme + "://openpay?retCode=" + retCode));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IOpenApiListener listener) {
			if (listener != null) {
				PayResponse response = new PayResponse();
				Uri data = intent == null ? null : intent.getData();
				String code = data == null ? null : data.getQueryParameter("retCode");
				response.retCode = code == null ? -1 : Integer.parseInt(code);
				listener.onOpenResponse(response);
			}
			return true;
		}
	}
}
