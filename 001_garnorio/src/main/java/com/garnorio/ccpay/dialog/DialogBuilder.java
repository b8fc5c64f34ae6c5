/*
 * Collects the settings for a CommonDialog in public fields and passes the whole builder to
 * CommonDialog in build(). Chained setters fill the fields; each one stores a single value and
 * returns the same builder. Defaults are set where the fields are declared: cancelable and
 * outside-touch closing are on, the icon, close button and divider are off, and text is centred.
 * The two button labels come from string resources in the constructor. Setters may be called in
 * any order and any number of times before build(), and the last value wins.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.content.DialogInterface.OnCancelListener;
import android.view.Gravity;
import android.view.View.OnClickListener;

import com.garnorio.ccpay.R;

public class DialogBuilder {
    /**
     * The constructor dereferences this at once, so a null context throws NullPointerException
     * before any field is set.
     */
    public Context               mContext;
    /** 标题 */
    public String                title;
    /** 消息内容 */
    public CharSequence          message;
    /** 第一个按钮文字 */
    public String                positiveText;
    /** 第二个按钮文字 */
    public String                negativeText;
    /** 第一个按钮的事件监听 */
    public OnClickListener       positiveListener;
    /** 第二个按钮的事件监听 */
    public OnClickListener       negativeListener;
    /** 是否可取消 */
    public boolean               mCancelable    = true;
    /** 是否允许点外部区域关闭对话框的事件 */
    boolean                      touchOutside   = true;
    /** 是否显示小图标 */
    public boolean               showIcon       = false;
    /** 是否显示关闭按钮 */
    public boolean               showClose      = false;
    /** 是否显示按钮间的分隔符 */
    public boolean               showDivider    = false;
    /** 文字的对齐方式 */
    public int                   gravity        = Gravity.CENTER;
    /** 点击外部区域的监听 */
    public OnCancelListener      cancelListener;

    /**
     * Only the button labels get defaults here; title, message and every listener stay null until
     * their setters are called, so a dialog built without them receives nulls.
     */
    public DialogBuilder(Context context) {
        this.mContext = context;
        // 初始化默认文字
        positiveText = this.mContext.getString(R.string.lion_dlg_sure);
        negativeText = this.mContext.getString(R.string.lion_dlg_cancel);
    }

    public DialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public DialogBuilder setPositiveText(String text) {
        this.positiveText = text;
        return this;
    }

    public DialogBuilder setNegativeText(String text) {
        this.negativeText = text;
        return this;
    }

    public DialogBuilder setPositiveListener(OnClickListener listener) {
        this.positiveListener = listener;
        return this;
    }

    public DialogBuilder setNegativeListener(OnClickListener listener) {
        this.negativeListener = listener;
        return this;
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        this.mCancelable = cancelable;
        return this;
    }

    /**
     * 设置是否允许点外部区域关闭对话框
     */
    public DialogBuilder setTouchOutside(boolean cancel) {
        // Stored in the one field without public access, so only code in this package can read it.
        this.touchOutside = cancel;
        return this;
    }

    public DialogBuilder setShowIcon(boolean show) {
        this.showIcon = show;
        return this;
    }

    public DialogBuilder setShowClose(boolean show) {
        this.showClose = show;
        return this;
    }

    public DialogBuilder setShowDivider(boolean show) {
        this.showDivider = show;
        return this;
    }

    public DialogBuilder setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public DialogBuilder setCancelListener(OnCancelListener listener) {
        this.cancelListener = listener;
        return this;
    }

    /**
     * Each call constructs a new CommonDialog and hands it this builder instance.
     */
    public CommonDialog build() {
        return new CommonDialog(this);
    }
}
