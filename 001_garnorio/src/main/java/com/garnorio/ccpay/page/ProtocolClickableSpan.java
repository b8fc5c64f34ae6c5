/*
 * Span for the notice text in RebateFragment; a click opens the URL captured when the span was
 * built, through AppConfigUtils.openUrl.
 */
package com.garnorio.ccpay.page;

import android.text.style.ClickableSpan;
import android.view.View;

import com.garnorio.ccpay.util.AppConfigUtils;

class ProtocolClickableSpan extends ClickableSpan {
    final RebateFragment owner;
    final String url;

    ProtocolClickableSpan(RebateFragment owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    public void onClick(View widget) {
        AppConfigUtils.openUrl(owner.activity, url);
    }
}
