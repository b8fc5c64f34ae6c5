/*
 * Receives a payment outcome as one of the result codes below, together with a trade id and a
 * message.
 */
package com.garnorio.ccsdk;

/**
 * 支付回调监听
 */
public interface SdkPayListener {
    int CODE_SUCCESS = 200;
    int CODE_FAIL = 201;
    int CODE_UNKNOWN = 202;
    int CODE_CANCEL = 203;
    int CODE_CANCEL_USER_AUTH = 204;

    void onPayResult(int code, String tradeId, String msg);
}
