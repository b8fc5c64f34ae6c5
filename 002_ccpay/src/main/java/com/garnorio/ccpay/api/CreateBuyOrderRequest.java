/*
 * Creates a purchase order for one product and carries the previous order's transaction number
 * along. The constructor reads the last saved number under the key pay_tn from SharedPrefs, and
 * fillParams sends it as previousTransactionNo when present. A successful parseResponse builds a
 * PayOrderBean, hands its transactionNo to CommonUtils.savePayTn, and returns the bean.
 */
package com.garnorio.ccpay.api;

import android.content.Context;
import android.text.TextUtils;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.bean.PayOrderBean;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.util.SharedPrefs;

import java.util.TreeMap;

import org.json.JSONObject;

public final class CreateBuyOrderRequest extends BaseRequest {

    private String customAmount;
    private PayOrderBean orderInfo;
    private String partnerTransactionNo;
    private String previousTransactionNo;
    private String productId;

    public CreateBuyOrderRequest(Context context, String partnerTransactionNo, String productId, String customAmount, ApiCallback listener) {
        super(context, listener);
        apiName = "v3.sdk.createBuyOrder";
        this.partnerTransactionNo = partnerTransactionNo;
        this.productId = productId;
        this.customAmount = customAmount;
        // Read once at construction, so a number saved after this object is built is not seen by
        // it; a missing entry yields the empty default.
        previousTransactionNo = (new SharedPrefs(context)).getString("pay_tn", "");
    }

    public final PayOrderBean getOrderInfo() {
        return orderInfo;
    }

    @Override
    public final void fillParams(TreeMap treeMap) {
        treeMap.put("partnerTransactionNo", partnerTransactionNo);
        treeMap.put("productId", productId);
        // Quantity is always sent as 1, whatever the product.
        treeMap.put("quantity", Integer.valueOf(1));
        // Empty or null values are left out of the map rather than sent as blank parameters; the
        // same holds for custom_amount below.
        if(!TextUtils.isEmpty(previousTransactionNo))
            treeMap.put("previousTransactionNo", previousTransactionNo);
        if(!TextUtils.isEmpty(customAmount)) {
            treeMap.put("custom_amount", customAmount);
        }
    }

    @Override
    public final Object parseResponse(JSONObject object) {
        try{
            JSONObject jo = object.getJSONObject(apiName);
            boolean isSuccess = jo.getBoolean("isSuccess");
            if (isSuccess){
                orderInfo = new PayOrderBean(jo.getJSONObject("results"));
                // The number is stored during parsing, before the caller sees the ResultPair.
                CommonUtils.savePayTn(mContext, orderInfo.transactionNo);
                return new ResultPair(Integer.valueOf(200), orderInfo);
            } else {
                String msg = jo.getString("msg");
                return new ResultPair(Integer.valueOf(-1), msg);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return ERROR_RESULT;
    }
}
