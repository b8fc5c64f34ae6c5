/*
 * Marks a text range that carries a user id and name, draws it in its own colour and size, and on
 * click hands the text, id and name to a CommentActionListener. ClickLinkMovementMethod sets the
 * pressed flag that decides whether the background colour is drawn.
 */
package com.garnorio.ccpay.link;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 用户标签(可点击,以支持点击能返回用户id和用户名称)<br/>
 * 特别注意!如果要使用ClickableUserSpan可点击,必须要使用 ClickLinkMovementMethod.getInstance()<br/>
 * tv.setMovementMethod(ClickLinkMovementMethod.getInstance());<br/>
 */
public class ClickableUserSpan extends ClickableSpan {
	private String mUserId;
	private String mUserName;
	private String text;
	private boolean pressed;
	private CommentActionListener listener;
	private int mTextColor;
	private float textSize;
	private int bgColor;

	public ClickableUserSpan(CommentActionListener listener, String text, String userid, String username, int textColor, float textSize, int bgColor) {
		this.listener = listener;
		this.text = text;
		mUserId = userid;
		mUserName = username;
		mTextColor = textColor;
		this.textSize = textSize;
		this.bgColor = bgColor;
	}
	
	/**
	 * Without a listener, clicks only redraw the view, and bgColor stays 0.
	 */
	public ClickableUserSpan(String text, String userid, String username, int textColor, float textSize) {
		this.text = text;
		mUserId = userid;
		mUserName = username;
		mTextColor = textColor;
		this.textSize = textSize;
	}
	
	@Override
	public void onClick(View widget) {
		widget.invalidate();
		if(listener != null) {
			listener.onReply(text, mUserId, mUserName);
		}
	}
	
	@Override
	public void updateDrawState(TextPaint ds) {
		// The background is drawn only while ClickLinkMovementMethod reports a finger down or
		// moving on this span.
		if(pressed) {
			ds.bgColor = bgColor;
		}
		ds.setColor(mTextColor);
		ds.setTextSize(textSize);
	}
	
	public void setPressed(boolean pressed) {
		this.pressed = pressed;
	}

	
	public String getUserId() {
		return mUserId;
	}

	public String getUserName() {
		return mUserName;
	}

	public String getText() {
		return text;
	}

	/**
	 * These setters change what the next onClick passes to the listener; drawing is not affected.
	 */
	public void setUserId(String userId) {
		this.mUserId = userId;
	}

	public void setUserName(String userName) {
		this.mUserName = userName;
	}

	public void setText(String text) {
		this.text = text;
	}

}
