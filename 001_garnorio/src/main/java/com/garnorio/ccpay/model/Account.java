/*
 * Serializable holder for a login user name and password, set and read through plain accessors
 * with no checks on either value.
 */
package com.garnorio.ccpay.model;

import java.io.Serializable;

public class Account implements Serializable {
	private static final long serialVersionUID = 1L;

	private String password;
	private String userName;

	public void setPassword(String password) {
		this.password = password;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public String getUserName() {
		return userName;
	}

}
