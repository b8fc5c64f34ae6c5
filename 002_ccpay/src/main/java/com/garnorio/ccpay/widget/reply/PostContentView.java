/*
 * A TextView that shows post text with clickable links, emoji images and optional truncation by
 * line count. setContent strips action markup through CommonUtils.parseActions, which also fills a
 * list of link positions, adds link spans when asked, and then passes the result through
 * EmojiParser. onDraw later cuts the text to the requested lines and adds an ellipsis, with the
 * truncated flag ensuring this happens once per setContent call.
 */
package com.garnorio.ccpay.widget.reply;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.util.link.AltLinkTag;
import com.garnorio.ccpay.text.link.ClickableLinkSpan;
import com.garnorio.ccpay.text.link.LinkTag;
import com.garnorio.ccpay.text.touch.LinkTouchMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子内容显示,支持链接、表情以及按行数截断
 */
public class PostContentView extends TextView {
	
	/**
	 * Set after the first cut so that the redraw caused by setText does not cut again; reset only
	 * by the three-argument setContent.
	 */
	private boolean truncated;
	private int maxLines;
	private String ellipsis = "...";

	public PostContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMovementMethod(LinkTouchMethod.getInstance());
	}
	
	public void setContent(CharSequence content, boolean isLink, int maxLine){
		
		maxLines = maxLine;
		truncated = false;
		
		if(maxLines > 0){
			setMaxLines(maxLines);
		}
		
		CharSequence result = null;
		if(TextUtils.isEmpty(content)){
			result = "";
		} else {
			List<LinkTag> links = new ArrayList<>();
			String noHtmlText = CommonUtils.parseActions(content.toString(), links);
			SpannableString ss = new SpannableString(noHtmlText);
			if(isLink){
				for(int i = 0; i < links.size(); i++){
					LinkTag link = links.get(i);
					int color = Color.RED;
					boolean isOpenUrl = true;
					if(link instanceof AltLinkTag){
						// Alt-tag links get this other color and are created with isOpenUrl false;
						// every other link is red and opens its URL.
						color = 0xFFD33D3E;
						isOpenUrl = false;
					}
					ClickableLinkSpan span = new ClickableLinkSpan(getContext(), link, color, isOpenUrl);
					ss.setSpan(span, link.start, link.end,
		                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
			
			result = ss;
		}
		
		setText(EmojiParser.toEmojiText(getContext(), result));
	}
	
	public void setContent(CharSequence content){
		setText(EmojiParser.toEmojiText(getContext(), content));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Truncates only when the layout has at least maxLines lines and the last allowed line
		// ends before the text does; maxLines of 0 or less never truncates.
		if(maxLines > 0 && getLineCount() >= maxLines && !truncated
				&& getLayout().getLineEnd(maxLines - 1) < getLayout().getText().length()){
			truncated = true;
			Layout selectedLayout = getLayout();
			// Room for text on the last line: with a 500-pixel canvas and a 30-pixel ellipsis, the
			// cut falls at the character nearest x=470 on line maxLines-1, and the kept prefix
			// keeps its spans.
			float maxWidth = canvas.getWidth() - selectedLayout.getPaint().measureText(ellipsis);
			int offset = selectedLayout.getOffsetForHorizontal(maxLines - 1,
					maxWidth);
			CharSequence newText = selectedLayout.getText().subSequence(0,
					offset);
			SpannableStringBuilder ssb = new SpannableStringBuilder();
			ssb.append(newText);
			ssb.append(ellipsis);
			setText(ssb);
		} else {
			super.onDraw(canvas);
		}
	}

	
}
