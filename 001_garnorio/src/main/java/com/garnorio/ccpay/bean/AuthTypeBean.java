/*
 * Reads an auth type and two switches from JSON. Each switch is true only when its key holds
 * exactly "open", so a missing key or any other text gives false.
 */
package com.garnorio.ccpay.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 
 * 实名制
 *
 */
public class AuthTypeBean implements Serializable {
   public  String authType;
   public  boolean fatigueOpen;
   public  boolean rechargeOpen;

    public AuthTypeBean(){}

    public AuthTypeBean (JSONObject o ){
        authType = o.optString("authType");
        fatigueOpen = o.optString("fatigueType").equals("open");
        rechargeOpen = o.optString("rechargeType").equals("open");
    }
}
