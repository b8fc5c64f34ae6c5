/*
 * Starts QQ Wallet payments and feeds QQ's reply back into the payment flow. pay() is static and
 * needs no instance: it fills a PayApi from the caller's arguments and calls QQ only when
 * checkParams() accepts them. The singleton keeps the Context from its first getInstance call and
 * uses it for isSupported() and handleResponse().
 */
package com.garnorio.ccpay.qqpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.garnorio.ccpay.util.DeviceInfo;
import com.garnorio.ccpay.util.ToastUtils;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.pay.PayApi;

public final class QqPayManager {
	private static QqPayManager instance = null;
    private static Object lock = new Object();
    private Context mContext;
    
	private QqPayManager(Context context) {
        mContext = context;
    }
 
    /**
     * A Context passed after the first call is ignored, because the instance keeps the one it was
     * built with.
     */
    public static QqPayManager getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                	instance = new QqPayManager(context);
                }
            }
        }
        return instance;
    }
    
    public static boolean pay(Activity activity, String aAppId, String aSerialNumber, String pubAcc, String pubAccHint, String aNonce, long aTimeStamp, String aTokenId, String bargainorId, String sig, String sigType) {
		PayApi api = new PayApi();
		api.appId           = aAppId;
		// The callback scheme is "qqPay" followed by the app_id meta-data value read through
		// DeviceInfo.
		api.callbackScheme  = "qqPay" + DeviceInfo.getMetaData(activity, "app_id");
		api.tokenId         = aTokenId;
		api.serialNumber    = aSerialNumber;
		api.pubAcc          = pubAcc;
		api.pubAccHint      = pubAccHint;
		api.nonce           = aNonce;
		api.timeStamp       = aTimeStamp;
		api.bargainorId     = bargainorId;
		api.sig             = sig;
		api.sigType         = sigType;

		boolean ret = false;
		// When checkParams() rejects the fields, QQ is never called and false is returned.
		if (api.checkParams()) {
		    ret = OpenApiFactory.getInstance(activity, "YOUR_QQ_APP_ID").execApi(api);
		}
		
		return ret;
	}
    
    public final boolean isSupported() {
    	// When the installed QQ lacks the "pay" API, a short toast tells the user and false is
    	// returned to the caller.
    	boolean ret = OpenApiFactory.getInstance(mContext, "YOUR_QQ_APP_ID").isMobileQQSupportApi("pay");
    	if (!ret) {
    		ToastUtils.showShortToast(mContext, "当前手Q不支持 QQ钱包支付，请下载最版本手Q");
    	}
    	return ret;
    }
	
	/**
	 * Pass the Intent returned from QQ here. The outcome goes to QqPayResponseListener and then on
	 * to PayResultDispatcher.
	 */
	public final void handleResponse(Intent data) {
		OpenApiFactory.getInstance(mContext, "YOUR_QQ_APP_ID").handleIntent(data, new QqPayResponseListener());
	}
}
