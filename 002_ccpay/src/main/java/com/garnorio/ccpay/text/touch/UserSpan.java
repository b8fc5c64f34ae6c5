/*
 * Clickable span for a user mention in text, drawn in its own color and size, with a background
 * color while pressed. LinkTouchMethod sets the pressed state and calls onClick on release. A
 * click passes the nickname, user id and user name to the CommentActionListener's onReply.
 */
package com.garnorio.ccpay.text.touch;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.garnorio.ccpay.link.CommentActionListener;

public class UserSpan extends ClickableSpan {
	
	private CommentActionListener listener;
	
	private String userId;	// 用户Id
	private String userName;//用户名
	private String nickname;//昵称
	private boolean pressed;
	private int mTextColor;
	private float textSize;
	/**
	 * Painted only while pressed; the four-argument constructor leaves it at 0.
	 */
	private int bgColor;
 
	public UserSpan(CommentActionListener listener,String nickname, String userId,String userName ,int color ,float textSize ,int bgColor) {
		super();
		this.listener = listener;
		this.nickname = nickname;
        this.userId = userId;
        this.userName = userName;
        this.mTextColor = color;
        this.textSize = textSize;
        this.bgColor = bgColor;
    }
	
	/**
	 * No listener is set here, so a click only redraws the widget.
	 */
	public UserSpan(String nickname, String userId,String userName, float textSize) {
		super();
		this.nickname = nickname;
        this.userId = userId;
        this.userName = userName;
        this.mTextColor = 0xFF0090FF;
        this.textSize = textSize;
    }
	
	@Override
	public void onClick(View widget) {
		// 刷新清理点击后的背景画刷
		widget.invalidate();
		if ( listener != null) {
			listener.onReply( nickname, userId, userName);
		}
	}

	@Override
	public void updateDrawState(TextPaint ds) {		
		if(pressed) {
			ds.bgColor = bgColor;
		}
		ds.setColor(mTextColor);
		ds.setTextSize(textSize);
	}
	
	/**
	 * Takes effect on the next draw; LinkTouchMethod invalidates the widget after changing it.
	 */
	public final void setPressed(boolean pressed) {
		this.pressed = pressed;
	}
 
	public final String getUserId() {
		return userId;
	}
	
	public final String getUserName() {
		return userName;
	}
	
	public final String getNickname() {
		return nickname;
	}

	public final void setUserId(String userId) {
		this.userId = userId;
	}

	public final void setUserName(String userName) {
		this.userName = userName;
	}

	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}
}
