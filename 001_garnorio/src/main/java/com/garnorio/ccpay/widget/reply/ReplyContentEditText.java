/*
 * Edit box for comment and reply text that may hold one reply-target label, a ClickableUserSpan.
 * It watches its own edits: onTextChanged records the changed range, and afterTextChanged deletes
 * a label whose length changed, strips foreign styles and turns emoji codes in that range into
 * images. The cursor is kept out of span interiors. getContent returns the text without the label,
 * and onReply sets, replaces or clears that label.
 */
package com.garnorio.ccpay.widget.reply;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.CharacterStyle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.EditText;

import com.garnorio.ccpay.observer.ActivityDestroyListener;
import com.garnorio.ccpay.observer.ContextListeners;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.ccpay.link.ClickableUserSpan;
import com.garnorio.ccpay.link.CommentActionListener;
import com.garnorio.ccpay.widget.reply.emoji.EmojiSpan;
import com.garnorio.pay.sdk.community.R;

public class ReplyContentEditText extends EditText implements TextWatcher, ActivityDestroyListener, CommentActionListener {

    /**
     * Kept so getContent can notify the same listener that was passed to setOnTouchListener.
     */
    private OnTouchListener touchListener;
    /**
     * Range of the latest edit, written by onTextChanged and read by afterTextChanged to limit the
     * emoji pass.
     */
    private int changeStart;
    private int changeCount;

    @SuppressLint("NewApi")
    public ReplyContentEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { // 关闭硬件加速,改用软件绘制
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        ContextListeners.getInstance().addListener(context, this);
    }


    /** 插入emoji表情
     * @param emoji
     */
    public void setEmoJiText(String emoji) {
        // Replaces the current selection, or inserts at the cursor, with the emoji code;
        // afterTextChanged then turns that code into an image span.
        int start = getSelectionStart();
        int end = getSelectionEnd();
        getEditableText().replace(start, end, emoji);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        Editable text = super.getEditableText();
        CharacterStyle spans[] = text.getSpans(0, getText().length(), CharacterStyle.class);
        // 光标落在 span 内部时移到较近的边界
        int newStart = selStart;
        int newEnd = selEnd;
        int middle, spanStart, spanEnd;
        for (int i = 0; i < spans.length; i++) {
            CharacterStyle span = spans[i];
            spanStart = text.getSpanStart(span);
            spanEnd = text.getSpanEnd(span);
            // Positions strictly inside a span move to its nearer edge: for a span 4..10 the
            // middle is 7, so 8 goes to 10 while 7 or 5 go to 4. Positions on an edge stay put.
            middle = spanStart + (spanEnd - spanStart) / 2;
            if (newStart < spanEnd && newStart > spanStart) {
                if (newStart > middle) {
                    newStart = spanEnd;
                } else {
                    newStart = spanStart;
                }
            }
            if (newEnd < spanEnd && newEnd > spanStart) {
                if (newEnd > middle) {
                    newEnd = spanEnd;
                } else {
                    newEnd = spanStart;
                }
            }
        }
        if (newStart != selStart || newEnd != selEnd) {
            // setSelection calls back into this method, but the new positions lie on edges, so the
            // second pass changes nothing and stops.
            setSelection(newStart, newEnd);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.changeStart = start;
        this.changeCount = count;
    }

    @Override
    public void afterTextChanged(Editable s) {
        Editable text = getEditableText();
        // For each span: a reply target whose length no longer matches its label is deleted whole,
        // emoji spans are kept, and any other style, such as one from pasted text, is stripped.
        CharacterStyle spans[] = text.getSpans(0, text.length(), CharacterStyle.class);
        for (int i = 0; i < spans.length; i++) {
            CharacterStyle span = spans[i];
            if (span instanceof ClickableUserSpan) {
                ClickableUserSpan userSpan = (ClickableUserSpan) span;
                // The label is rebuilt from the span's user name with the same resource onReply
                // uses, which gives the length a whole label must have.
                deleteStaleSpan(text, userSpan, getResources().getString(R.string.lion_text_community_reply, userSpan.getUserName(), " "));
            } else if (!(span instanceof EmojiSpan)) {
                s.removeSpan(span);
            }
        }
        // Only the just-inserted range is scanned; a pure deletion gives count 0, so the pass
        // returns at once.
        EmojiSpans.applyEmojiSpans(getContext(), s, changeStart, changeCount, false);
    }


    @Override
    public void setOnTouchListener(OnTouchListener l) {
        this.touchListener = l;
        super.setOnTouchListener(l);
    }

    /**
     * Remove stale span
     */
    private void deleteStaleSpan(Editable text, CharacterStyle span, String name) {
        int spanStart = text.getSpanStart(span);
        int spanEnd = text.getSpanEnd(span);

        // Deletes only a span that is still attached, non-empty, and no longer the length of its
        // label, meaning text was typed or removed inside it.
        if (spanStart > -1 && (spanEnd > spanStart) && (spanEnd - spanStart) != name.length()) {
            // For an 8-character label, deleting one character inside it leaves a 7-character
            // span, so those remaining 7 characters are deleted too.
            text.delete(spanStart, spanEnd);
        }
    }

    /**
     * Returns the trimmed text without the reply label. Non-empty content also hides the keyboard
     * and calls the touch listener with a null event, so setOnTouchListener must have been called
     * first. Empty content shows a toast instead.
     */
    public String getContent() {
        Editable mEditable = getEditableText();
        StringBuffer stringBuffer = new StringBuffer(mEditable.toString());
        ClickableUserSpan[] userSpans = mEditable.getSpans(0, length(), ClickableUserSpan.class);
        if (userSpans.length > 0) {
            ClickableUserSpan userSpan = userSpans[0];
            int start = mEditable.getSpanStart(userSpan);
            int end = mEditable.getSpanEnd(userSpan);
            // Only the first label is removed, and only if its range lies inside the text: a label
            // over 0..9 in a 12-character text leaves characters 9..11 before trimming.
            if (start > -1 && end >= start && end <= length()) {
                stringBuffer.delete(start, end);
            }

        }
        String content = stringBuffer.toString().trim();
        if (!TextUtils.isEmpty(content)) {
            CommonUtils.hideKeyboard(getContext(), this);
            touchListener.onTouch(this, null);
        } else {
            ToastUtil.showLongToast(getContext(),getResources().getString(R.string.lion_toast_please_enter_content));
        }
        return content;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (MotionEvent.ACTION_DOWN == event.getAction()) {
        }
        return super.onTouchEvent(event);
    }

    public ClickableUserSpan getReplyUserSpan() {
        ClickableUserSpan[] userSpans = getEditableText().getSpans(0, length(), ClickableUserSpan.class);
        if (userSpans.length > 0) {
            return userSpans[0];
        }

        return null;
    }

    @Override
    public void onReply(String sectionsId, String uid, String userName) {
        // With no label yet, a new span is built and its label is inserted at position 0. With a
        // label, the same span object takes the new ids and its range is replaced, so at most one
        // label exists. A uid of -1 does nothing when there is no label.
        Editable mEditable = getEditableText();
        ClickableUserSpan[] userSpans = mEditable.getSpans(0, length(), ClickableUserSpan.class);

        ClickableUserSpan newSpan = null;
        int start = 0;
        int end = 0;
        int textColor = 0xFF0090FF;
        float textSize = getTextSize();
        String mSpanStr = getResources().getString(R.string.lion_text_community_reply, userName, " ");
        if (userSpans.length == 0) {
            if (uid.equals("-1")) {
                return;
            }
            newSpan = new ClickableUserSpan(sectionsId, uid, userName, textColor, textSize);
        } else {
            newSpan = userSpans[0];
            start = mEditable.getSpanStart(newSpan);
            end = mEditable.getSpanEnd(newSpan);
            // A detached or empty span range falls back to 0..0, so the new label goes at the
            // start and a clear deletes nothing.
            if (start < 0 || start >= end) {
                start = 0;
                end = 0;
            }
            //传过来的回复目标为-1,那么点击操作为清除回复目标
            if (uid.equals("-1")) {
                mEditable.delete(start, end);
                return;
            }
            newSpan.setText(sectionsId);
            newSpan.setUserId(uid);
            newSpan.setUserName(userName);
        }

        SpannableString spannableString = new SpannableString(mSpanStr);
        spannableString.setSpan(newSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mEditable.replace(start, end, spannableString);
    }

    @Override
    public void onActivityDestroy() {
        // Removing the watcher stops span cleanup and emoji conversion on later text changes.
        removeTextChangedListener(this);
    }
}
