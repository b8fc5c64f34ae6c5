package com.garnorio.ccpay.request.api.pay.card;

import android.content.Context;

import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ResultPair;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Pays an order with a prepaid card. The caller gives the apiName (v3.payment.rechargecardPay or
 * v3.payment.gamecardPay). Success yields ResultPair(200, msg).
 */
public class RechargeCardPayTask extends BaseRequest {

    private String transactionNo;
    private String issuerCode;
    private String cardMoney;
    private String cardSn;
    private String cardPwd;

    public RechargeCardPayTask(Context context, String transactionNo, String issuerCode, String cardMoney, String cardSn, String cardPwd, String apiName, ApiCallback callback) {
        super(context, callback);
        this.apiName = apiName;
        this.transactionNo = transactionNo;
        this.issuerCode = issuerCode;
        this.cardMoney = cardMoney;
        this.cardSn = cardSn;
        this.cardPwd = cardPwd;
    }

    @Override
    public void fillParams(TreeMap treeMap) {
        treeMap.put("transaction_no", transactionNo);
        treeMap.put("issuer_code", issuerCode);
        treeMap.put("card_money", cardMoney);
        treeMap.put("card_sn", cardSn);
        treeMap.put("card_pwd", cardPwd);
    }

    @Override
    public Object parseResponse(JSONObject response) {
        try {
            JSONObject apiResult = response.getJSONObject(apiName);
            String msg = apiResult.optString("msg");
            if (apiResult.getBoolean("isSuccess")) {
                return new ResultPair(200, msg);
            }
            return new ResultPair(apiResult.optInt("code", -1), msg);
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR_RESULT;
        }
    }
}
