/*
 * Holds a signed-in user's identity, token and optional age-verification details. The JSON
 * constructor fills these from a login reply and leaves every field null when given a null object.
 * The helper methods read the auth details and fall back to defaults when none were sent.
 */
package com.garnorio.ccsdk;

import com.garnorio.ccpay.bean.UserAuthInfo;
import com.garnorio.ccpay.util.JsonUtils;

import org.json.JSONObject;

public class SdkUser {
    public String uid;
    public String token;
    public String userName;
    public String msg;
    public String extParam;
    public UserAuthInfo bean;
    public String account;
    public String pwd;
    public String phone;

    public SdkUser() {
    }

    public SdkUser(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        this.token = JsonUtils.getString(jsonObject, "authorization_token");
        this.uid = JsonUtils.getString(jsonObject, "user_id");
        this.userName = JsonUtils.getString(jsonObject, "display_name", "username");
        this.phone = JsonUtils.getString(jsonObject, "phone");
        // The parameter is reused for the nested sdkAuthDetail object; optJSONObject gives null
        // when that object is absent, so bean stays null.
        jsonObject = jsonObject.optJSONObject("sdkAuthDetail");
        if (jsonObject != null) {
            this.bean = new UserAuthInfo(jsonObject);
        }
    }

    public String getUid() {
        return this.uid;
    }

    public String getToken() {
        return this.token;
    }

    public String getUserName() {
        return this.userName;
    }

    public String getExtParam() {
        return this.extParam;
    }

    /**
     * Without auth details the user counts as not adult-authenticated.
     */
    public boolean isAuthenticated() {
        if (this.bean != null) {
            return this.bean.isAdultAuthed();
        }
        return false;
    }

    public String getBirthday() {
        if (this.bean != null) {
            return this.bean.birthday;
        }
        return "";
    }
}
