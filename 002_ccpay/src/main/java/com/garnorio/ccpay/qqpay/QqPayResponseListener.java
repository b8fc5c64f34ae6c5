/*
 * Receives QQ's reply to a payment and forwards it to PayResultDispatcher as a success or failure
 * code.
 */
package com.garnorio.ccpay.qqpay;

import com.garnorio.ccpay.observer.PayResultDispatcher;
import com.garnorio.ccpay.sdk.OnPayListener;
import com.tencent.mobileqq.openpay.api.IOpenApiListener;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

final class QqPayResponseListener implements IOpenApiListener {
    @Override
    public final void onOpenResponse(BaseResponse response) {
        // A null reply, or one that is not a PayResponse, is dropped, so no result is dispatched
        // for it.
        if (null == response || !(response instanceof PayResponse)) {
            return;
        }
        
        int resultCode;
        // Every unsuccessful reply, a cancel included, becomes CODE_FAIL.
        if(((PayResponse)response).isSuccess()) {
            resultCode = OnPayListener.CODE_SUCCESS;
        } else {
        	resultCode = OnPayListener.CODE_FAIL;
        }
        
        PayResultDispatcher.getInstance().onPayResult(resultCode);
    }
}
