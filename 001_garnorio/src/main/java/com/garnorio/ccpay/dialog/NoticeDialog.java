/*
 * Generic notice dialog with a title, message, confirm button and close button. The setters only
 * store values and return the dialog for chaining. The values reach the screen only when initViews
 * copies them onto the inflated layout's views.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.R;

/**
 * 提示弹窗，包含标题，提示信息，确定按钮，关闭按钮
 */
public class NoticeDialog extends BaseDialog {
    private String title;
    private String content;
    private String sureText;
    private String closeText;

    /**
     * Package-visible so the click handlers can read them. A null value leaves that button's
     * default dismiss in place.
     */
    View.OnClickListener sureListener;
    View.OnClickListener closeListener;

    public NoticeDialog(Context context) {
        super(context);
    }

    /**
     * 设置标题
     */
    public NoticeDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * 设置内容
     */
    public NoticeDialog setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * 设置确定按钮文本
     */
    public NoticeDialog setSureText(String sureText) {
        this.sureText = sureText;
        return this;
    }

    /**
     * 设置关闭按钮文本
     */
    public NoticeDialog setCloseText(String closeText) {
        this.closeText = closeText;
        return this;
    }

    /**
     * 设置确定按钮监听事件
     */
    public NoticeDialog setSureListener(View.OnClickListener l) {
        sureListener = l;
        return this;
    }

    /**
     * 设置关闭按钮监听事件
     */
    public NoticeDialog setCloseListener(View.OnClickListener l) {
        closeListener = l;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_dlg_notice;
    }

    @Override
    public void initViews(View view) {
        TextView titleText = view.findViewById(R.id.lion_dlg_title);
        // An empty title or button text keeps the text from the layout. The content is set
        // unconditionally, so a null content shows an empty message.
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }

        TextView contentText = view.findViewById(R.id.lion_dlg_notice_content);
        contentText.setText(content);

        TextView sureButton = view.findViewById(R.id.lion_dlg_sure);
        if (!TextUtils.isEmpty(sureText)) {
            sureButton.setText(sureText);
        }
        // Each handler keeps a reference to this dialog and reads its listener at click time, so a
        // listener set after the views are built is still used.
        sureButton.setOnClickListener(new NoticeSureClickListener(this));

        TextView closeText = view.findViewById(R.id.lion_dlg_close);
        if (!TextUtils.isEmpty(this.closeText)) {
            closeText.setText(this.closeText);
        }
        closeText.setOnClickListener(new NoticeCloseClickListener(this));

    }
}
