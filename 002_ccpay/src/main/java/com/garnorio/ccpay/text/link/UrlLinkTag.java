/*
 * A link tag whose tap opens its value as a URI with an ACTION_VIEW intent.
 */
package com.garnorio.ccpay.text.link;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class UrlLinkTag extends LinkTag {

	public UrlLinkTag(String content, String value, int start, int end) {
		super(content, value, start, end);
	}

	@Override
	public final void open(final Context context) {
		// Any exception, such as ActivityNotFoundException when nothing can open the URI, is
		// swallowed, so a bad link simply does nothing.
		try {
			Intent intent = new Intent();
	        intent.setAction("android.intent.action.VIEW");
	        Uri content_url = Uri.parse(this.value);
	        intent.setData(content_url);
			context.startActivity(intent);
		} catch (Exception e) {}
	}

}
