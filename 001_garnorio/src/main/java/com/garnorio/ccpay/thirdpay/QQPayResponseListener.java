/*
 * Turns QQ's payment response into an internal status for PayResultDispatcher: 200 when the
 * response reports success, 203 when retCode is -1, and 201 for any other failure.
 */
package com.garnorio.ccpay.thirdpay;

import com.garnorio.ccpay.observer.PayResultDispatcher;
import com.tencent.mobileqq.openpay.api.IOpenApiListener;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

class QQPayResponseListener implements IOpenApiListener {

    final QQPayHelper owner;

    QQPayResponseListener(QQPayHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onOpenResponse(BaseResponse response) {
        // Null responses and responses that are not a PayResponse are ignored, so nothing is
        // dispatched for them.
        if (null != response && response instanceof PayResponse) {
            int resultStatus = 201;
            PayResponse payReponse = (PayResponse) response;
            if (payReponse.isSuccess()) {
                resultStatus = 200;
            } else if (-1 == payReponse.retCode) {
                resultStatus = 203;
            }
            PayResultDispatcher.getInstance().onPayResult(resultStatus);
        }

    }

}
