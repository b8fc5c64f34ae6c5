/*
 * Changes a password from the old one to a new one. fillParams sends both as old_password and
 * new_password. parseResponse reads the reply under v3.user.updatePassword and gives
 * ResultPair(200, msg) when isSuccess is true and ResultPair(-1, msg) when it is false.
 */
package com.garnorio.ccpay.api;

import android.content.Context;

import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ApiCallback;

import java.util.TreeMap;

import org.json.JSONObject;

public final class UpdatePasswordRequest extends BaseRequest {
    private String oldPassword;
    private String newPassword;

    public UpdatePasswordRequest(Context context, String oldPassword, String newPassword, ApiCallback listener) {
        super(context, listener);
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.apiName = "v3.user.updatePassword";
    }

    @Override
    public final Object parseResponse(JSONObject data) {
        Object results = null;
        try {
            // A reply without msg or isSuccess is caught and reported as ERROR_RESULT instead of a
            // coded result.
            JSONObject dataObj = data.getJSONObject(apiName);
            String msg = dataObj.getString("msg");
            boolean isSuccess = dataObj.getBoolean("isSuccess");
            if (isSuccess) {
                // Both outcomes carry the server's msg as the value, so a caller tells success
                // from failure only by the code.
                results = new ResultPair(200, msg);
            } else {
                results = new ResultPair(-1, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            results = ERROR_RESULT;
        }
        return results;
    }

    @Override
    public final void fillParams(TreeMap params) {
        params.put("old_password", this.oldPassword);
        params.put("new_password", this.newPassword);
    }
}
