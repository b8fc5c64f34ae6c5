/*
 * Turns a user mention into an action: execute builds a UserLinkTag from the stored text, value
 * and start/end range and opens it with the caller's context.
 */
package com.garnorio.ccpay.j.link;

import android.content.Context;

import com.garnorio.ccpay.text.link.UserLinkTag;

/**
 * Link <user_id=…>: a user mention (drawn without underline); opened through UserLinkTag.
 */
public class UserAction extends LinkAction {

	public UserAction(String text, String value, int start, int end) {
		super(text, value, start, end);
	}

	@Override
	public void execute(Context context) {
		new UserLinkTag(text, value, start, end).open(context);
	}
}
