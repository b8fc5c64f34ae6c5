/*
 * A clickable text span that paints the text in the given colour, optionally underlined, and runs
 * its LinkAction with the stored context when tapped.
 */
package com.garnorio.ccpay.j.link;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class LinkSpan extends ClickableSpan {

	private int mTextColor;
	
	private LinkAction action;
	
	private boolean underline;
	
	private Context mContext;
	
	public LinkSpan(Context context, LinkAction action, int textColor, boolean underline) {
		mContext = context;
		mTextColor = textColor;
		this.action = action;
		this.underline = underline;
	}
	
	@Override
	public void onClick(View widget) {
		// A null action gives a styled span that does nothing when tapped.
		if(action != null){
			action.execute(mContext);
		}
	}

	@Override  
    public void updateDrawState(TextPaint ds) {  
        super.updateDrawState(ds);  
        ds.setColor(mTextColor);  
        ds.setUnderlineText(underline);
    }
}
