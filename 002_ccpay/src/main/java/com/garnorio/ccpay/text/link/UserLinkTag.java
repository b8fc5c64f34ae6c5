/*
 * Link span for a user mention. It is parsed and shown like the other tags, but open has an empty
 * body, so tapping it has no effect.
 */
package com.garnorio.ccpay.text.link;

import android.content.Context;

/**
 * <user_id=ID>name</user_id>: a mention, shown as "@name". The SDK has no page for other users,
 * so opening it does nothing.
 */
public final class UserLinkTag extends LinkTag {

	public UserLinkTag(String content, String value, int start, int end) {
		super(content, value, start, end);
	}

	@Override
	public final void open(final Context context) {
	}
}
