/*
 * Builds and parses the v3.ccsdk.createBuyOrder API call. fillParams puts the SDK version code,
 * the developer key and app id from CommonUtils, and the purchase fields given to the constructor
 * into the parameter map. parseResponse turns the reply into a ResultPair: code 200 with an
 * SdkOrderInfo on success, or -1 with the server message on failure; any exception during parsing
 * yields ERROR_RESULT.
 */
package com.garnorio.ccsdk;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.content.Context;

import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.sdk.SDK;

import java.util.TreeMap;

import org.json.JSONObject;

public class CreateBuyOrderRequest extends BaseRequest {
    private String cpTransactionNo;
    private String productId;
    private String mProductName;
    private String customAmount;
    private String partnerCode;
    private String partnerUserId;
    private String partnerUserToken;
    private String mExt;
    private String gameAttrs;

    public CreateBuyOrderRequest(Context context, String cpTransactionNo, String productId, String productName, String customAmount, String partnerCode, String partnerUserId, String partnerUserToken, String ext, ApiCallback callback) {
        super(context, callback);
        this.cpTransactionNo = cpTransactionNo;
        this.productId = productId;
        this.mProductName = productName;
        this.customAmount = customAmount;
        this.partnerCode = partnerCode;
        this.partnerUserId = partnerUserId;
        this.partnerUserToken = partnerUserToken;
        this.mExt = ext;
        // apiName is also the key under which parseResponse looks up the result object, so it must
        // match the key used in the server's reply.
        this.apiName = "v3.ccsdk.createBuyOrder";
    }

    @Override
    public Object parseResponse(JSONObject response) {
        try {
            // getJSONObject and getBoolean throw when a key is missing or has the wrong type,
            // which lands in the catch and returns ERROR_RESULT; the optString calls below instead
            // give an empty string for a missing field.
            JSONObject apiResult = response.getJSONObject(this.apiName);
            boolean success = apiResult.getBoolean("isSuccess");
            if (success) {
                JSONObject results = apiResult.getJSONObject("results");
                if (results != null) {
                    JSONObject orderJson = results.getJSONObject("orderInfo");
                    SdkOrderInfo orderInfo = new SdkOrderInfo();
                    orderInfo.packageTitle = orderJson.optString("packageTitle");
                    orderInfo.productId = orderJson.optString("productId");
                    orderInfo.productTitle = orderJson.optString("productTitle");
                    orderInfo.orderAmount = orderJson.optString("orderAmount");
                    orderInfo.transactionNo = orderJson.optString("transactionNo");
                    orderInfo.ext = orderJson.optString("extension");
                    orderInfo.partnerUserId = orderJson.optString("partnerUserId");
                    orderInfo.payResultNotifyUrl = orderJson.optString("payResultNotifyUrl");
                    // The server key is orderID, with a capital ID, unlike the camel case of the
                    // other keys.
                    orderInfo.orderId = orderJson.optString("orderID");
                    orderInfo.ts = orderJson.optString("ts");
                    return new ResultPair(200, orderInfo);
                } else {
                    return "";
                }
            } else {
                // On failure the msg field is required; without it getString throws, and the
                // result is ERROR_RESULT rather than a -1 pair.
                String msg = apiResult.getString("msg");
                return new ResultPair(-1, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR_RESULT;
        }
    }

    @Override
    public void fillParams(TreeMap params) {
        params.put("sdk_versionCode", SDK.getInstance().getSdkVersionCode());
        params.put("developerKey", CommonUtils.getDeveloperKey(this.mContext));
        params.put("packageId", CommonUtils.getAppId(this.mContext));
        params.put("cpTransactionNo", this.cpTransactionNo);
        params.put("productId", this.productId);
        params.put("productName", this.mProductName);
        params.put("customAmount", this.customAmount);
        params.put("partnerCode", this.partnerCode);
        params.put("partnerUserId", this.partnerUserId);
        params.put("partnerUserToken", this.partnerUserToken);
        params.put("partnerExt", this.mExt);
        params.put("gameAttrs", this.gameAttrs);
    }
}
