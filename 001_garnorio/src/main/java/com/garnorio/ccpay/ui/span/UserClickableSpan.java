/*
 * Draws a user's name with its own text color and size, and with a highlight background while
 * pressed. LinkTouchHandler sets the pressed flag through setPressed and calls onClick when the
 * finger lifts, and onClick passes the account, id and name to the listener.
 */
package com.garnorio.ccpay.ui.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.garnorio.ccpay.link.CommentActionListener;

/**
 * Span for a user name. It draws with its own color and size and reports clicks through
 * CommentActionListener.
 */
public class UserClickableSpan extends ClickableSpan {

    private int mTextColor;

    private float textSize;

    private String userName;

    private String mUserId;

    private CommentActionListener listener;

    private boolean pressed;

    private int highlightColor;

    private String userAccount;


    /**
     * With this constructor there is no listener, so a click only redraws, and highlightColor
     * stays 0, which draws a transparent pressed background.
     */
    public UserClickableSpan(String account, String id, String name, int textColor, float size) {
        this.userAccount = account;
        this.mUserId = id;
        this.userName = name;
        mTextColor = textColor;
        this.textSize = size;

    }

    public UserClickableSpan(CommentActionListener listener, String account, String id, String name, int textColor,
                             float size, int highlightColor) {
        this.listener = listener;
        this.userAccount = account;
        this.mUserId = id;
        this.userName = name;
        mTextColor = textColor;
        this.textSize = size;

        this.highlightColor = highlightColor;
    }

    @Override
    public void onClick(View widget) {
        // The redraw makes updateDrawState run again, so the current pressed state is shown.
        widget.invalidate();

        if (listener != null) {
            listener.onReply(userAccount,mUserId, userName);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // bgColor is written only while pressed; otherwise the paint keeps whatever background it
        // already has.
        if (pressed) {
            ds.bgColor = highlightColor;
        }
        // The super method is not called, so ClickableSpan's default link color and underline are
        // not applied.
        ds.setColor(mTextColor);

        ds.setTextSize(textSize);
    }

    /**
     * No redraw happens here; the caller has to invalidate the view, as LinkTouchHandler does.
     */
    public void setPressed(boolean isPressed) {
        this.pressed = isPressed;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAccount() {
        return userAccount;
    }

    /**
     * The setters change the values that later clicks pass to the listener.
     */
    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }
}
