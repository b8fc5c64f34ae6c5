/*
 * Turns emoji tokens of the form [*$emoji_name*$] into image spans. replaceEmoji builds a new
 * SpannableString from a whole text, while applyEmoji marks tokens in place inside a just-changed
 * range of an Editable. Both cut the name out from between the three-character delimiters and load
 * its drawable through loadEmojiDrawable, which asks EmojiManager for the resource id. Tokens
 * whose drawable cannot be loaded stay as plain text.
 */
package com.garnorio.ccpay.widget.reply;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.garnorio.ccpay.widget.reply.emoji.EmojiManager;
import com.garnorio.ccpay.widget.reply.emoji.EmojiSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EmojiUtils {
    /**
     * Only lowercase letters are allowed in the name, so [*$emoji_smile*$] matches but a name with
     * digits or capitals does not.
     */
    private static Pattern emojiPattern = Pattern.compile("\\[\\*\\$emoji_[a-z]*\\*\\$]");
    /***
     * 替换表情转String
     */
    public static SpannableString replaceEmoji (Context context, CharSequence text){
        return replaceEmoji(context,text,0);
    }

    public static SpannableString replaceEmoji (Context context, CharSequence text,int emojwh){
        if (TextUtils.isEmpty(text)) {
            text = "";
        }

        SpannableString spannableString = new SpannableString(text);

        Matcher matcher = emojiPattern.matcher(text);
        // 如果能找到表情，则添加表情
        while (matcher.find()) {
            // 解析表情
            int start = matcher.start();
            int end = matcher.end();
            // Drops the three delimiter characters on each side, e.g. a match at 0..17 on
            // [*$emoji_smile*$] gives emoji_smile.
            String emojiName = text.toString().substring(start + 3, end - 3);
            Drawable drawable = loadEmojiDrawable(context, emojiName,emojwh);
            if (drawable != null) {
                EmojiSpan span = new EmojiSpan(drawable, ImageSpan.ALIGN_BASELINE);
                spannableString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
        }

        return spannableString;
    }

    /**
     * 为新输入的文字中的表情设置对应的span
     */
    public static void applyEmoji(Context context, Editable str, int changeStart, int changeCount, boolean checkOutExist) {
        if (changeCount <= 0 || str.length() < changeStart + changeCount) {
            return;
        }


        // Only tokens lying wholly inside the changed range are found, and matcher offsets are
        // relative to this slice, hence the changeStart shift below (changeStart 5 with a match at
        // 0..17 gives a span of 5..22).
        CharSequence charSequence = str.subSequence(changeStart, changeStart + changeCount);
        Matcher matcher = emojiPattern.matcher(charSequence);

        while (matcher.find()){
            int start = changeStart + matcher.start();
            int end = changeStart + matcher.end();
            String emojiName = str.subSequence(start + 3, end - 3).toString();

            Drawable drawable = loadEmojiDrawable(context, emojiName,0);
            if (drawable != null) {
                EmojiSpan span = new EmojiSpan(drawable, ImageSpan.ALIGN_BASELINE);
                str.setSpan(span, start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }



    /**
     * 获取emojiDrawable
     */
    private static Drawable loadEmojiDrawable(Context context, String emojiName,int emojwh) {
        try {
            int emojiDrawableId = EmojiManager.getInstance().getResId(emojiName);
            Drawable drawable = context.getResources().getDrawable(emojiDrawableId);

            // Image spans size themselves from the drawable bounds, so without this the image
            // would take no space.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        } catch (Exception ignore){
            // 如果找不到表情则显示原字符
        }
        // Any failure in the lookup or the loading returns null, and callers then leave the token
        // as plain text.
        return null;
    }

}
