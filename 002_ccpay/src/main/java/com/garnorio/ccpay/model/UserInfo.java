/*
 * Holds a user's public profile. parseJson fills it in place from a JSON object, and toString
 * turns it back into a JSON string. Comment and Post create an empty instance and then call
 * parseJson, so fields stay null or zero until that call.
 */
package com.garnorio.ccpay.model;

import org.json.JSONObject;

import com.garnorio.ccpay.adapter.CommonUtils;

/**
 * 用户信息
 */
public final class UserInfo {
    public String userId;//用户ID
    public String icon;//头像url
    public String displayName;//昵称
    public int level;//等级
    public int vipLevel;//VIP等级
    /**
     * True only when v_flag is 1. toString writes it back as 1 or 0.
     */
    public boolean verified;
    private int fansCount;//粉丝数
    private int followCount;//关注数
    private boolean signedFlag;

    /**
     * Overwrites every field on each call. Absent keys reset numbers to 0 and flags to false, so
     * calling it with an empty object clears earlier values.
     */
    public final void parseJson(JSONObject json) {
        this.userId = CommonUtils.nullToEmpty(json.optString("user_id"));
        this.icon = CommonUtils.nullToEmpty(json.optString("icon"));
        this.displayName = CommonUtils.nullToEmpty(json.optString("display_name"));
        this.level = json.optInt("level");
        this.vipLevel = json.optInt("vip_level");
        this.verified = json.optInt("v_flag") == 1;
        this.fansCount = json.optInt("fans_count");
        this.followCount = json.optInt("follow_count");
        this.signedFlag = json.optInt("signed_flag") == 1;
    }

    @Override
    public final String toString() {
        // Produces a profile JSON string, not a field dump. Keys whose values are not held here
        // get fixed placeholders.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("icon", this.icon);
            // org.json removes a key when it is put with null. display_name, nick_name, sex,
            // birthday, signature, phone and email therefore never appear in the output.
            jsonObject.put("display_name", (Object) null);
            jsonObject.put("level", this.level);
            jsonObject.put("vip_level", this.vipLevel);
            jsonObject.put("v_flag", this.verified ? 1 : 0);
            jsonObject.put("fans_count", this.fansCount);
            jsonObject.put("follow_count", this.followCount);
            jsonObject.put("signed_flag", this.signedFlag ? 1 : 0);
            jsonObject.put("icon", this.icon);
            jsonObject.put("nick_name", (Object) null);
            // experience and diff_next_level_experience are always written as 0, and has_user_info
            // as false.
            jsonObject.put("experience", 0);
            jsonObject.put("diff_next_level_experience", 0);
            jsonObject.put("sex", (Object) null);
            jsonObject.put("birthday", (Object) null);
            jsonObject.put("signature", (Object) null);
            jsonObject.put("phone", (Object) null);
            jsonObject.put("email", (Object) null);
            jsonObject.put("has_user_info", false);
        } catch (Exception e) {
            // 忽略，返回已写入的字段
        }
        return jsonObject.toString();
    }
}
