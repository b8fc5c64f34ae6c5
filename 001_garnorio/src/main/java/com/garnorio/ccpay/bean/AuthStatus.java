/*
 * Holds a real-name authentication and play-time status parsed from JSON and answers questions
 * about it. The constructor passes each string through CommonUtils.nullToEmpty, and the predicates
 * call contentEquals on userType, authType and packageFatigueType, so those fields must be
 * non-null. The comparisons use fixed constants declared at the end of the class.
 */
package com.garnorio.ccpay.bean;


import com.garnorio.ccpay.adapter.CommonUtils;
import java.io.Serializable;

import org.json.JSONObject;

/**
 * 实名认证信息
 */
public class AuthStatus implements Serializable {

    /**
     * 用户类别
     */
    public String userType;

    /**
     * 是否可以游戏
     */
    public boolean canPlayGame;

    /**
     * 剩余时间
     */
    public int surplusTime;

    /**
     * 认证方式
     */
    public String authType;

    /**
     * 认证提示
     */
    public String msg;

    /**
     * 防沉迷类型
     */
    public String packageFatigueType;

    public AuthStatus(JSONObject json) {
        userType = CommonUtils.nullToEmpty(json.optString("userType"));
        canPlayGame = json.optBoolean("canPlayGame");
        surplusTime = json.optInt("surplusTime");
        authType = CommonUtils.nullToEmpty(json.optString("authType"));
        msg = CommonUtils.nullToEmpty(json.optString("msg"));
        packageFatigueType = CommonUtils.nullToEmpty(json.optString("packageFatigueType"));
    }

    /**
     * 是否可以玩游戏且不是成年人
     *
     * @return true可以玩且不是成年人
     */
    public boolean isGameAllowed() {
        // Both conditions must hold, so an adult who can play gets false, as does any user who
        // cannot play.
        if (canPlayGame && !userType.contentEquals(adult)) {
            return true;
        }
        return false;
    }

    /**
     * 是否因疲劳无法玩游戏
     *
     * @return true无法游戏
     */
    public boolean isFatigued() {
        // Fatigue needs all four: play refused, authType other than no_need_auth,
        // packageFatigueType open, and a non-adult user; only then does surplusTime decide.
        // Example: canPlayGame false, visitor, open, surplusTime 0 gives true; the same with
        // surplusTime 30 gives false.
        if (!canPlayGame && !authType.contentEquals(no_need_auth)
                && packageFatigueType.contentEquals("open") && !isAdult()) {
            return surplusTime <= 0;
        }
        return false;
    }

    /**
     * 是否是必须认证
     */
    public boolean isMustAuth() {
        return "must_auth".equals(authType);
    }

    /**
     * 是否是访客用户
     */
    public boolean isVisitor() {
        return userType.contentEquals(visitor);
    }

    /**
     * 是否是未成年人
     */
    public boolean isUnderage() {
        // Either underage level counts; visitor and adult do not.
        return userType.contentEquals(underage_level1) || userType.contentEquals(underage_level2);
    }

    /**
     * 是否是成年人
     */
    public boolean isAdult() {
        return userType.contentEquals(adult);
    }

    /**
     * Values compared against userType and authType by the predicates above.
     */
    private static final String no_need_auth = "no_need_auth";// 无需认证
    private static final String visitor = "visitor";// 访客
    private static final String underage_level1 = "underage_level1";
    private static final String underage_level2 = "underage_level2";
    private static final String adult = "adult";//成年人
}
