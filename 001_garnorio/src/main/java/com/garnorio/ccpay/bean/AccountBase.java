/*
 * Serializable base holding a protected user name that only subclasses or same-package code can
 * assign.
 */
package com.garnorio.ccpay.bean;

import java.io.Serializable;

/**
 * 登录账号实体
 */
public class AccountBase implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 用户名
	 */
	protected String userName;

	/**
	 * 用户名
	 */

	public String getUserName() {
		return userName;
	}
}
