/*
 * Builds a rebate application for v3.sdk.rebateApply from eight string fields, each set by its own
 * setter, and returns the server's message. The constructor sets only the method name and every
 * field starts as null. Each setter must therefore be called before send for its value to be part
 * of the request. fillParams then copies all eight fields into the map under snake-case keys.
 */
package com.garnorio.ccpay.request.api;

import android.content.Context;

import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ResultPair;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * A BT game's recharge rebate apply: the account (key names what ccAccount is, e.g. username), the
 * game, the role and its server, the order time and a contact. Success yields
 * ResultPair(200, the server's message).
 */
public class RebateApplyRequest extends BaseRequest {

    private String key;
    private String ccAccount;
    private String gameId;
    private String roleId;
    private String roleName;
    private String serverName;
    private String time;
    private String contact;

    public RebateApplyRequest(Context context, ApiCallback callback) {
        super(context, callback);
        apiName = "v3.sdk.rebateApply";
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setCcAccount(String ccAccount) {
        this.ccAccount = ccAccount;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    @Override
    public void fillParams(TreeMap treeMap) {
        // All eight keys are put even when a setter was never called, so an unset field goes into
        // the map as a null value. The TreeMap keeps the keys in sorted order.
        treeMap.put("key", key);
        treeMap.put("cc_account", ccAccount);
        treeMap.put("game_id", gameId);
        treeMap.put("role_id", roleId);
        treeMap.put("role_name", roleName);
        treeMap.put("server_name", serverName);
        treeMap.put("time", time);
        treeMap.put("contact", contact);
    }

    @Override
    public Object parseResponse(JSONObject response) {
        try {
            JSONObject apiResult = response.getJSONObject(apiName);
            if (apiResult.getBoolean("isSuccess")) {
                // Success returns msg rather than results.
                return new ResultPair(200, apiResult.optString("msg"));
            }
            // Failure keeps the server's code, or -1 if the reply has none.
            return new ResultPair(apiResult.optInt("code", -1), apiResult.optString("msg"));
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR_RESULT;
        }
    }
}
