/*
 * Turns a url link into an action: execute builds a UrlLinkTag from the stored text, value and
 * start/end range and opens it with the given context.
 */
package com.garnorio.ccpay.j.link;

import android.content.Context;

import com.garnorio.ccpay.text.link.UrlLinkTag;

/**
 * Link <url=…>: opens the address in the browser; opened through UrlLinkTag.
 */
public class UrlAction extends LinkAction {

	public UrlAction(String text, String value, int start, int end) {
		super(text, value, start, end);
	}

	@Override
	public void execute(Context context) {
		new UrlLinkTag(text, value, start, end).open(context);
	}
}
