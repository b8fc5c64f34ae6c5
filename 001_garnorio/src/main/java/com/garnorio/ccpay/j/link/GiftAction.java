/*
 * Turns a gift link into an action: execute builds a GiftLinkTag from the same text, value and
 * start/end range and opens it with the given context.
 */
package com.garnorio.ccpay.j.link;

import android.content.Context;

import com.garnorio.ccpay.text.link.GiftLinkTag;

/**
 * Link <gift_id=…>: opens the gift detail; opened through GiftLinkTag.
 */
public class GiftAction extends LinkAction {

	public GiftAction(String text, String value, int start, int end) {
		super(text, value, start, end);
	}

	@Override
	public void execute(Context context) {
		new GiftLinkTag(text, value, start, end).open(context);
	}
}
