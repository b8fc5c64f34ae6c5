/*
 * Public-field holder for a user. SyncLoginTask fills all five fields from the syncLogin results.
 */
package com.garnorio.ccsdk;

public class UserInfo {

    /**
     * 用户id
     */
    public String uid;

    /**
     * token
     */
    public String token;

    /**
     * 用户名称
     */
    public String userName;

    /**
     * 用户昵称
     */
    public String displayName;

    /**
     * 手机号
     */
    public String phone;
}
