/*
 * An EditText for composing a reply that may begin with one "回复name:" mention carried by a
 * UserSpan. setReplyUser inserts, updates or removes that mention. onTextChanged records the
 * changed range so that afterTextChanged can drop damaged mentions, strip other styles and add
 * emoji spans to the new text. onSelectionChanged keeps the cursor out of span interiors, and
 * submitReply returns the text without the mention.
 */
package com.garnorio.ccpay.widget.reply;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.CharacterStyle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.observer.ContextListeners;
import com.garnorio.ccpay.observer.Releasable;
import com.garnorio.ccpay.util.ToastUtils;
import com.garnorio.ccpay.text.touch.CommentActionListener;
import com.garnorio.ccpay.text.touch.UserSpan;
import com.garnorio.ccpay.widget.reply.emoji.EmojiSpan;

/**
 * 填写回复内容
 *
 */
public class ReplyContentEditText extends EditText implements TextWatcher, Releasable, CommentActionListener {

	private OnTouchListener touchListener;
	/**
	 * Written by onTextChanged and read by afterTextChanged, which runs after it for the same
	 * edit.
	 */
	private int changeStart;
	private int changeCount;


	@SuppressLint("NewApi")
	public ReplyContentEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		addTextChangedListener(this);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		ContextListeners.getInstance().addListener(context, this);
	}
	
	public void setEmojiText(String text){
		// Inserts at the cursor or replaces the selection; afterTextChanged then turns any
		// inserted marker into an emoji image.
		getEditableText().replace(getSelectionStart(), getSelectionEnd(), text);
	}
	
	@Override
	protected void onSelectionChanged(int selStart, int selEnd) {
		Editable text = super.getEditableText();
        CharacterStyle[] styles = text.getSpans(0, text.length(),
        		CharacterStyle.class);
        int newStart = selStart;
        int newEnd = selEnd;
        // 光标不能落在span内部,移动到较近的一端
        for (CharacterStyle style : styles) {
            int styleStart = text.getSpanStart(style);
            int styleEnd = text.getSpanEnd(style);
            // Example: a span over 10..20 has middle 15, so a cursor at 17 moves to 20 and one at
            // 12 or 15 moves to 10; positions on either edge stay where they are.
            int middle = styleStart + (styleEnd - styleStart) / 2;
            if ((newStart < styleEnd) && (newStart > styleStart))
                newStart = (newStart > middle) ? styleEnd : styleStart;
            if ((newEnd < styleEnd) && (newEnd > styleStart))
                newEnd = (newEnd > middle) ? styleEnd : styleStart;
        }
        if (newStart != selStart ||
                newEnd != selEnd) {
            // Calls setSelection only when something moved, so the nested selection change finds
            // nothing left to adjust.
            setSelection(newStart, newEnd);
        }
    }


	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		changeStart = start;
		changeCount = count;
	}

	/**
	 * A UserSpan whose covered length no longer equals its label (the full "回复name:" string)
	 * was partly edited, so the whole mention is deleted. Every other style except emoji, such as
	 * pasted formatting, is stripped.
	 */
	@Override
	public void afterTextChanged(Editable s) {

		Editable text = getEditableText();
		CharacterStyle[] styles = text.getSpans(0, text.length(),
				CharacterStyle.class);

		for (int i = 0; i < styles.length; i++) {
			CharacterStyle style = styles[i];
			if (style instanceof UserSpan) {
				UserSpan span = (UserSpan) style;

				// The expected mention length: "%2s" pads the single space to two characters, so
				// for userName "bob" the label is "回复bob:" plus two spaces, 8 characters.
				String label = String.format("回复%s:%2s", span.getUserName(), " ");

				int starts = text.getSpanStart(span);
				int end = text.getSpanEnd(span);
				if (starts >= 0 && end > starts && ((end - starts) != label.length())) {
					// This deletion is itself an edit of the Editable, so the watcher callbacks
					// run again for it.
					text.delete(starts, end);
				}
			} else if (!(style instanceof EmojiSpan)) {
				s.removeSpan(style);
			}
		}

		// Emoji spans are added only to the range just inserted, not rescanned over the whole
		// text.
		EmojiParser.applyEmojiSpans(getContext(), s, changeStart, changeCount);
	}

	@Override
	public void setOnTouchListener(OnTouchListener l) {
		touchListener = l;
		super.setOnTouchListener(l);
	}


	/**
	 * 发表回复
	 */
	public final String submitReply(){
		
		Editable editable = getEditableText();
		StringBuffer sb = new StringBuffer(editable.toString());

		UserSpan[] spans = editable.getSpans(0, length(), UserSpan.class);
		if (spans.length > 0) {
			UserSpan span = spans[0];
			int start = editable.getSpanStart(span);
			int end = editable.getSpanEnd(span);
			if (start >= 0 && end >= start && end <= length()) {
				sb.delete(start, end);
			}
		}


		String content = sb.toString().trim();
		if (!TextUtils.isEmpty(content)) {
			CommonUtils.hideKeyboard(getContext(), this);
			// A non-empty reply hides the keyboard and calls the stored touch listener with a null
			// event; an empty one only shows a toast, and the empty string is still returned.
			touchListener.onTouch(this, null);
		} else {
			ToastUtils.showLongToast(getContext(), "请输入回复内容~");
		}
		return content;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		event.getAction();
		return super.onTouchEvent(event);
	}

	/**
	 * 获取文档中的User信息
	 */
	public final UserSpan getMentionSpan(){
		UserSpan[] spans = getEditableText().getSpans(0, length(), UserSpan.class);
		if(spans.length > 0){
			return spans[0];
		} else {
			return null;
		}
	}

	/**
	 * 设置文本内容
	 * @param nickname
	 * @param userId
	 * @param userName
	 */
	@Override
	public final void setReplyUser(String nickname, String userId, String userName) {
		Editable editable = getEditableText();
		UserSpan[] spans = editable.getSpans(0, length(), UserSpan.class);

		int start = 0, end = 0;

		float textSize = getTextSize();
		String text = String.format("回复%s:%2s", userName, " ");

		UserSpan span;
		// With no mention present, "-1" means there is nothing to insert; otherwise a new span is
		// built and later inserted at position 0.
		if (spans.length == 0) {

			if (userId.equals("-1")) {
				return;
			}

			span = new UserSpan(nickname, userId, userName, textSize);
		} else {
			span = spans[0];
			start = editable.getSpanStart(span);
			end = editable.getSpanEnd(span);
			// An invalid span range falls back to 0..0, so the replacement becomes an insertion at
			// the start.
			if (start < 0 || start >= end) {
				start = end = 0;
			}

			if (userId.equals("-1")) {
				editable.delete(start, end);
				return;
			}

			span.setNickname(nickname);
			span.setUserId(userId);
			span.setUserName(userName);
		}

		SpannableString spanText = new SpannableString(text);
		spanText.setSpan(span, 0, spanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// The old mention text is replaced by the new label, or the label is inserted at 0, so the
		// span covers exactly the label length that afterTextChanged checks.
		editable.replace(start, end, spanText);
	}


	@Override
	public final void release() {
		removeTextChangedListener(null);
	}
}
