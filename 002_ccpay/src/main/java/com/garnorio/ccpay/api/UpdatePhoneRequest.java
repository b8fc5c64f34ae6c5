/*
 * Binds a new phone number, checked by its SMS code, and can also send the old number with its own
 * code. fillParams adds the old pair only when oldPhone is set. parseResponse returns 200 with msg
 * on success, or the server's failure code with msg.
 */
package com.garnorio.ccpay.api;

import android.content.Context;

import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ApiCallback;

import java.util.TreeMap;

import org.json.JSONObject;

public final class UpdatePhoneRequest extends BaseRequest {
    private String oldPhone;
    private String oldValidateCode;
    private String newPhone;
    private String newValidateCode;

    public UpdatePhoneRequest(Context context, String oldPhone, String oldValidateCode, String newPhone, String newValidateCode, ApiCallback listener) {
        super(context, listener);
        this.oldPhone = oldPhone;
        this.oldValidateCode = oldValidateCode;
        this.newPhone = newPhone;
        this.newValidateCode = newValidateCode;
        this.apiName = "v3.user.updatePhone";
    }

    @Override
    public final Object parseResponse(JSONObject data) {
        Object results = null;
        try {
            JSONObject dataObj = data.getJSONObject(apiName);
            String msg = dataObj.getString("msg");
            boolean isSuccess = dataObj.getBoolean("isSuccess");
            if (isSuccess) {
                results = new ResultPair(200, msg);
            } else {
                // The server's code goes on: 1009 (the phone belongs to another account) carries
                // that account as JSON in msg.
                results = new ResultPair(dataObj.optInt("code", -1), msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            results = ERROR_RESULT;
        }
        return results;
    }

    @Override
    public final void fillParams(TreeMap params) {

        // Only oldPhone is checked. When it is non-null, oldValidateCode goes with it even if that
        // code is null. When it is null, neither old field is sent.
        if (this.oldPhone != null) {
            params.put("old_phone", this.oldPhone);
            params.put("old_validate_code", this.oldValidateCode);
        }

        // The new phone and its code are sent in every case.
        params.put("new_phone", this.newPhone);
        params.put("new_validate_code", this.newValidateCode);
    }
}
