/*
 * Reads a real-name authentication popup setting from JSON, including the nested packageAuthDto
 * object when present.
 */
package com.garnorio.ccpay.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 实名认证信息
 */
public class AuthPopInfo implements Serializable {

    /**
     * 认证方式
     */
    public String authType;
    /**
     * 是否开启
     */
    public boolean popSwitch;
    /**
     * 认证标题
     */
    public String popTitle;
    /**
     * 认证提示
     */
    public String popContent;
    /**
     * 实名制详情
     */
    public AuthTypeBean packageAuthInfo;

    public AuthPopInfo(JSONObject json) {
        authType = json.optString("authType");
        // Only the exact string open turns popSwitch on; a missing key yields false.
        popSwitch = json.optString("popSwitch").equals("open");
        popTitle = json.optString("popTitle");
        popContent = json.optString("popContent");
        JSONObject mObj = json.optJSONObject("packageAuthDto");
        // packageAuthInfo stays null when packageAuthDto is absent or not an object.
        if (mObj != null) {
            packageAuthInfo =new AuthTypeBean(mObj);
        }
    }
}
