/*
 * A clickable text span that opens its LinkTag on tap and draws the text in a chosen color, with
 * an optional underline.
 */
package com.garnorio.ccpay.text.link;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public final class ClickableLinkSpan extends ClickableSpan {
    private int mTextColor;
    private Context mContext;
    private LinkTag	link;
    private boolean	underline;

    public ClickableLinkSpan(Context context, LinkTag link, int color, boolean underline) {
        super();
        this.mContext   = context;
        this.mTextColor = color;
        this.link       = link;
        this.underline  = underline;
    }

    @Override
    public final void onClick(View widget) {
        // Without a LinkTag, a tap does nothing.
        if (this.link != null) {
            this.link.open(mContext);
        }
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        // super first sets the default link color and underline; both are then replaced by this
        // span's color and underline flag.
        super.updateDrawState(ds);
        ds.setColor(mTextColor);
        ds.setUnderlineText(underline);
    }
}
