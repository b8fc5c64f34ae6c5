/*
 * Shows post text with emoji images, optional clickable links and an optional line limit.
 * setContent parses links into spans and converts emoji codes. onDraw then cuts over-long text on
 * the last allowed line and appends an ellipsis, once for each setContent call.
 */
package com.garnorio.ccpay.widget.reply;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.garnorio.ccpay.j.link.LinkAction;
import com.garnorio.ccpay.j.link.LinkParser;
import com.garnorio.ccpay.j.link.LinkSpan;
import com.garnorio.ccpay.j.link.UserAction;
import com.garnorio.ccpay.link.ClickLinkMovementMethod;

import java.util.ArrayList;
import java.util.List;

public class PostContentView extends TextView {
    /** 最多行数,0为不限制 */
    private int maxLines;
    /** 已截短 */
    private boolean truncated;
    /** 省略号标识 */
    private String ellipsis = "...";

    public PostContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(ClickLinkMovementMethod.getInstance());
    }

    public void setContent(CharSequence content, boolean enableLink, int maxLines) {
        this.maxLines = maxLines;
        this.truncated = false;
        // A zero or negative limit skips setMaxLines, so the view's line limit stays as it was.
        if (this.maxLines > 0) {
            setMaxLines(this.maxLines);
        }
        content = buildSpannedText(content, enableLink);
        setText(EmojiSpans.toEmojiSpannable(getContext(), content));
    }

    /**
     * This overload leaves maxLines and truncated unchanged, so a limit from an earlier call still
     * drives onDraw.
     */
    public void setContent(CharSequence content) {
        setText(EmojiSpans.toEmojiSpannable(getContext(), content));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Truncation happens only when text remains past the end of line maxLines-1; with maxLines
        // 2 and four laid-out lines, everything after the second line is cut.
        if (maxLines > 0 && getLineCount() >= maxLines && !truncated
                && getLayout().getLineEnd(maxLines - 1) < getLayout().getText().length()) {
            truncated = true;
            Layout layout = getLayout();
            // The cut point is the offset on the last allowed line at the canvas width minus the
            // ellipsis width, which leaves room for the three dots.
            float endWidth = canvas.getWidth()-layout.getPaint().measureText(ellipsis);
            int end = layout.getOffsetForHorizontal(maxLines-1, endWidth);
            CharSequence newContent = layout.getText().subSequence(0, end);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(newContent);
            builder.append(ellipsis);
            // setText triggers a new layout and draw, so this frame skips super.onDraw, and
            // truncated stops the shortened text from being cut again.
            setText(builder);
        } else {
            super.onDraw(canvas);
        }
    }

    /** 构造内容 */
    private CharSequence buildSpannedText(CharSequence text, boolean enableLink) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        List<LinkAction> actions = new ArrayList<LinkAction>();
        // The parser returns the display text and fills actions with each link's range in it.
        // Without enableLink the parsed text is still used, but no spans are added.
        String string = LinkParser.parse(text.toString(), actions);
        SpannableString spannableString = new SpannableString(string);
        // 构造链接和链接样式
        if (enableLink) {
            for (int i = 0; i < actions.size(); i++) {
                LinkAction action = actions.get(i);
                // 普通链接用红色, 有下划线; UserAction 用暗红色, 无下划线
                int textColor = 0xffff0000;
                boolean underline = true;
                if (action instanceof UserAction) {
                    textColor = 0xffd33d3e;
                    underline = false;
                }
                spannableString.setSpan(new LinkSpan(getContext(), action, textColor, underline), action.start, action.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }
}
