/*
 * Sends an account-deletion application to v3.user.applyCancelAccount and reports the server's
 * message. The constructor keeps the form's fields and fillParams maps them to the server's
 * parameter names. parseResponse turns the reply into a ResultPair, or into ERROR_RESULT when the
 * reply cannot be read.
 */
package com.garnorio.ccpay.request.api;

import android.content.Context;

import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ResultPair;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Applies to delete (cancel) the current account. Success yields ResultPair(200, msg).
 */
public class CancelApplyRequest extends BaseRequest {

    private String reason;
    private String source;
    private String fees;
    private String bindPhone;
    private String contact;
    private String images;

    /**
     * @param source "android_payment_sdk" or "android_client"
     * @param images the uploaded images' ids, joined by commas
     */
    public CancelApplyRequest(Context context, String reason, String source, String fees, String bindPhone,
                              String contact, String images, ApiCallback callback) {
        super(context, callback);
        apiName = "v3.user.applyCancelAccount";
        this.reason = reason;
        this.source = source;
        this.fees = fees;
        this.bindPhone = bindPhone;
        this.contact = contact;
        this.images = images;
    }

    @Override
    public void fillParams(TreeMap treeMap) {
        treeMap.put("reason", reason);
        // Several field names differ from the keys: source goes as ext_msg, fees as game_fee and
        // contact as contact_phone. Renaming either side means keeping the other in step.
        treeMap.put("ext_msg", source);
        treeMap.put("game_fee", fees);
        treeMap.put("bind_phone", bindPhone);
        treeMap.put("contact_phone", contact);
        treeMap.put("images", images);
    }

    @Override
    public Object parseResponse(JSONObject response) {
        try {
            JSONObject apiResult = response.getJSONObject(apiName);
            if (apiResult.getBoolean("isSuccess")) {
                return new ResultPair(200, apiResult.optString("msg"));
            }
            // A failure keeps the server's code, or -1 when the reply has none, together with its
            // msg.
            return new ResultPair(apiResult.optInt("code", -1), apiResult.optString("msg"));
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR_RESULT;
        }
    }
}
