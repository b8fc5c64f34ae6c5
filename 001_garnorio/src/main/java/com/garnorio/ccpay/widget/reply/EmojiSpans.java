/*
 * Turns emoji codes written as [*$name*$] into inline image spans. It works either on a new
 * SpannableString built from display text or in place over only the changed range of an editable.
 * Both paths share one pattern and one loader, and a code whose image cannot load stays plain
 * text.
 */
package com.garnorio.ccpay.widget.reply;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;

import com.garnorio.ccpay.widget.reply.emoji.EmojiManager;
import com.garnorio.ccpay.widget.reply.emoji.EmojiSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EmojiSpans {
    /** 表情代码 */
    private static Pattern EMOJI_PATTERN = Pattern.compile("\\[\\*\\$emoji_[a-z]*\\*\\$]");

    public static SpannableString toEmojiSpannable(Context context, CharSequence text) {
        return toEmojiSpannable(context, text, 0);
    }

    public static SpannableString toEmojiSpannable(Context context, CharSequence text, int densityDpi) {
        // Null or empty input becomes an empty string, so the result is an empty SpannableString
        // with no spans.
        if (TextUtils.isEmpty(text)) {
            text = "";
        }

        SpannableString sp = new SpannableString(text);

        Matcher matcher = EMOJI_PATTERN.matcher(text);
        while (matcher.find()) {
            int startS = matcher.start();
            int endS = matcher.end();
            // Cutting three characters off each end drops the [*$ and *$] markers, so
            // [*$emoji_smile*$] gives emoji_smile.
            String emojiCode = text.toString().substring(startS + 3, endS - 3);
            Drawable drawable = loadEmojiDrawable(context, emojiCode, densityDpi);
            if (null != drawable) {
                EmojiSpan span = new EmojiSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
                sp.setSpan(span, startS, endS, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return sp;
    }

    public static void applyEmojiSpans(Context context, Editable editable, int start, int count, boolean deal) {
        // Nothing is done for an empty change or for a range that runs past the end of the
        // editable.
        if (count <= 0 || editable.length() < (start + count)) {
            return;
        }
        CharSequence text = editable.subSequence(start, start + count);

        Matcher matcher = EMOJI_PATTERN.matcher(text);
        while (matcher.find()) {
            int startValue = matcher.start();
            int endValue = matcher.end();

            // Matches are found in the subsequence, so their offsets are shifted by start: a
            // 17-character match at 0..17 with start 5 spans 5..22 in the editable.
            int startS = start + startValue;
            int endS = start + endValue;

            CharSequence emojiCode = editable.subSequence(startS + 3, endS - 3);
            Drawable drawable = loadEmojiDrawable(context, emojiCode.toString(), 0);
            if (null != drawable) {
                EmojiSpan span = new EmojiSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
                editable.setSpan(span, startS, endS, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

    }

    /**
     * 载入emoji表情
     *
     * @param emojiCode
     *        表情编码
     */
    private static Drawable loadEmojiDrawable(Context context, String emojiCode, int densityDpi) {
        Drawable imageDrawable = null;
        // Any exception while resolving or loading the drawable yields null, so the caller skips
        // that match. Bounds are set to the intrinsic size so the span has a size to draw at.
        try {
            EmojiManager manager = EmojiManager.getInstance();
            int resId = manager.getResId(emojiCode);
            imageDrawable = context.getResources().getDrawable(resId);
            imageDrawable.setBounds(0, 0, imageDrawable.getIntrinsicWidth(), imageDrawable.getIntrinsicHeight());
        } catch (Exception e) {
            imageDrawable = null;
        }
        return imageDrawable;
    }

}
