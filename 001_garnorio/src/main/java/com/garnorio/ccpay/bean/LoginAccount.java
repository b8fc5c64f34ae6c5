/*
 * Serializable record of a saved login with user name, password, token and a timestamp. The
 * three-argument constructor stamps the current system time in milliseconds, while the empty
 * constructor leaves all fields at their defaults for the setters to fill.
 */
package com.garnorio.ccpay.bean;

import java.io.Serializable;

/**
 * 账号封装实体类
 */
public class LoginAccount implements Serializable {

    public LoginAccount(String userName, String pwd, String token) {
        this.userName = userName;
        this.pwd = pwd;
        this.token = token;
        // The timestamp marks when this object was created unless setTimestamp later replaces it.
        this.timestamp = System.currentTimeMillis();
    }

    public LoginAccount() {
    }

    private static final long serialVersionUID = 1L;

    /**
     * 用户名
     */
    private String userName;

    /**
     * 密码
     */
    private String pwd;

    /**
     * 登录的最新时间
     */
    private long timestamp;

    /**
     * token
     */
    private String token;

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * @return the userName
     */
    public String getUserName() {
        return userName;
    }

    /**
     * @return the timestamp
     */
    public long getTimestamp() {
        return timestamp;
    }

    public String getToken() {
        return token;
    }

}
