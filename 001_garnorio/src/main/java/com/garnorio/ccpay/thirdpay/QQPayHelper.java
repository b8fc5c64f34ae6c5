/*
 * Singleton that starts QQ Wallet payments through Tencent's OpenApiFactory and checks whether the
 * installed mobile QQ supports the pay API. It also hands QQ's returned intent to
 * QQPayResponseListener. isSupported, pay and handleIntent each obtain the API object with the
 * same app id string.
 */
package com.garnorio.ccpay.thirdpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.garnorio.ccpay.util.DeviceInfo;
import com.garnorio.ccpay.util.ToastUtil;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.pay.PayApi;

public class QQPayHelper {


    private static QQPayHelper instance = null;


    private QQPayHelper() {

    }


    /**
     * The null check and the creation both run under a lock on the class, so threads making the
     * first call at the same time all receive one shared instance.
     */
    public static QQPayHelper getInstance() {
        synchronized (QQPayHelper.class) {
            if (null == instance) {
                instance = new QQPayHelper();
            }
            return instance;
        }

    }


    /*
     * 发起QQ钱包支付请求，参数不完整时返回false
     * */
    public boolean pay(Activity activity, String appId, String serialNumber, String pubAcc, String pubAccHint, String nonce, long timeStamp, String tokenId, String bargainorId, String sig, String sigType) {
        PayApi api = new PayApi();
        api.appId = appId;
        // The return scheme is "qqPay" followed by the app_id value read through DeviceInfo.
        api.callbackScheme = "qqPay" + DeviceInfo.getMetaData(activity, "app_id");
        api.tokenId = tokenId;
        api.serialNumber = serialNumber;
        api.pubAcc = pubAcc;
        api.pubAccHint = pubAccHint;
        api.nonce = nonce;
        api.timeStamp = timeStamp;
        api.bargainorId = bargainorId;
        api.sig = sig;
        api.sigType = sigType;
        // The request goes to QQ only when PayApi.checkParams accepts the fields, and the method
        // then returns whatever execApi reports. Otherwise it returns false without contacting QQ.
        if (api.checkParams()) {
            boolean isSuccess = OpenApiFactory.getInstance(activity, "YOUR_QQ_APP_ID").execApi(api);
            return isSuccess;
        }

        return false;
    }


    public boolean isSupported(Context context) {
        // When the pay API is unsupported, a short toast asks the user to update mobile QQ before
        // false is returned.
        if (OpenApiFactory.getInstance(context, "YOUR_QQ_APP_ID").isMobileQQSupportApi("pay")) {
            return true;
        } else {
            ToastUtil.showShortToast(context, "当前手Q不支持 QQ钱包支付，请下载最版本手Q");
            return false;
        }
    }


    /**
     * Passes the result intent back from QQ to QQPayResponseListener, which reports the outcome to
     * PayResultDispatcher.
     */
    public void handleIntent(Context context, Intent intent) {
        OpenApiFactory.getInstance(context, "YOUR_QQ_APP_ID").handleIntent(intent, new QQPayResponseListener(this));
    }


}
