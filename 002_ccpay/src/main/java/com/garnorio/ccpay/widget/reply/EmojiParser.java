/*
 * Turns emoji markers of the form "[*$emoji_name*$]" into image spans. toEmojiText builds a new
 * SpannableString for a whole display string. applyEmojiSpans instead decorates only a
 * just-changed range of an Editable in place. Both share one pattern and one loader, which looks
 * the inner key up through EmojiManager and leaves any marker it cannot resolve as plain text.
 */
package com.garnorio.ccpay.widget.reply;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;

import com.garnorio.ccpay.widget.reply.emoji.EmojiManager;
import com.garnorio.ccpay.widget.reply.emoji.EmojiSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *  表情解析类
 *
 */
public final class EmojiParser {

	/**
	 * Matches "[*$emoji_", then lowercase letters only, then "*$]"; each delimiter is three
	 * characters long, which the callers strip with +3 and -3.
	 */
	private static Pattern emojiPattern = Pattern.compile("\\[\\*\\$emoji_[a-z]*\\*\\$]");

	public static SpannableString toEmojiText(Context context, CharSequence spanned) {

		if(TextUtils.isEmpty(spanned)){
			// Null or empty input still yields an empty SpannableString, because the
			// SpannableString constructor and the matcher get a non-null value.
			spanned = "";
		}

		SpannableString spannableString = new SpannableString(spanned);

		Matcher matcher = emojiPattern.matcher(spanned);
		while (matcher.find()) {
			int winStart = matcher.start();
			int winEnd = matcher.end();

			// Strips the three-character delimiters, so "[*$emoji_smile*$]" yields the lookup key
			// "emoji_smile".
			Drawable emoji = loadEmojiDrawable(context, spanned.toString().substring(winStart + 3, winEnd - 3));
			if (emoji != null) {
				EmojiSpan span = new EmojiSpan(emoji, DynamicDrawableSpan.ALIGN_BASELINE);
				spannableString.setSpan(span, winStart, winEnd,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}

		return spannableString;
	}
	
	public static void applyEmojiSpans(Context context, Editable text, int start,
	                            int count) {
	    // Skips empty changes and ranges past the end of the text, e.g. start 5 and count 4 on a
	    // 7-character Editable.
	    if (count <= 0 || text.length() < start + count) {
	        return;
	    }

		CharSequence spanned = text.subSequence(start, start + count);

	    Matcher matcher = emojiPattern.matcher(spanned);

	    while (matcher.find()) {

	        // Match offsets are relative to the subsequence, so start is added back to place spans
	        // in the full Editable; only markers lying wholly inside the changed range are found.
	        int winStart = start + matcher.start();
	        int winEnd = start + matcher.end();

	        Drawable emoji = loadEmojiDrawable(context, text.subSequence(winStart + 3, winEnd - 3).toString());
	        if (emoji != null) {

	            EmojiSpan span = new EmojiSpan(emoji, DynamicDrawableSpan.ALIGN_BASELINE);
	            text.setSpan(span, winStart, winEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	        }
	       
	    }
	}

	/** 加载表情图标,失败时返回null
	 * @param text
	 */
	private static Drawable loadEmojiDrawable(Context context, String text){

		try {
			EmojiManager emoji = EmojiManager.getInstance();
			// Any exception from the id lookup or the resource load lands in the catch and yields
			// null; bounds are set to the intrinsic size so the span can measure and draw the
			// image.
			Drawable emojiIcon = context.getResources().getDrawable(emoji.getResId(text));
			int width = emojiIcon.getIntrinsicWidth();
			emojiIcon.setBounds(0, 0, width, emojiIcon.getIntrinsicHeight());

			return emojiIcon;
		} catch (Exception e) {

		}

		return null;
	}
}
