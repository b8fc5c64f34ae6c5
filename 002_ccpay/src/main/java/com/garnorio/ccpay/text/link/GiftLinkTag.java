/*
 * Link span for a gift tag. Opening passes the gift id (value) and the tapping context to
 * GiftBagUtil.openGiftDetail; the shown text plays no part.
 */
package com.garnorio.ccpay.text.link;

import android.content.Context;

import com.garnorio.ccpay.util.GiftBagUtil;

/**
 * <gift_id=ID>name</gift_id>: opens the gift's detail page.
 */
public final class GiftLinkTag extends LinkTag {

	public GiftLinkTag(String content, String value, int start, int end) {
		super(content, value, start, end);
	}

	@Override
	public final void open(final Context context) {
		GiftBagUtil.openGiftDetail(context, this.value);
	}
}
