/*
 * Generic two-button message dialog configured through chained setters before it is shown: title,
 * content, optional button labels and optional click listeners. initViews copies the stored values
 * into the dlg_notice layout and attaches NoticeConfirmListener and NoticeCancelListener. Those
 * listeners either invoke a custom listener or dismiss. Values are read only in initViews, so
 * setters called after the views are built do not change the display.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * 提示对话框，类似于系统 Dialog
 * */
public final class NoticeDialog extends BaseDialog {
    private String title;
    private String content;
    private String confirmText;
    private String cancelText;
    View.OnClickListener confirmListener;
    View.OnClickListener cancelListener;

    public NoticeDialog(Context context) {
        super(context);
    }

    /**
     * Overloads Dialog.setTitle(CharSequence) with a String and returns this for chaining; the
     * value goes to the layout's own title view, not the window title.
     */
    public NoticeDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public NoticeDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public NoticeDialog setConfirmText(String text) {
        confirmText = text;
        return this;
    }

    public NoticeDialog setCancelText(String text) {
        cancelText = text;
        return this;
    }

    public NoticeDialog setConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
        return this;
    }

    public NoticeDialog setCancelListener(View.OnClickListener listener) {
        cancelListener = listener;
        return this;
    }

    @Override
    protected String getLayoutName() {
        return "dlg_notice";
    }

    @Override
    public void initViews(View contentView) {
        ((TextView) contentView.findViewById(getResourceId("dlg_title"))).setText(title);
        ((TextView) contentView.findViewById(getResourceId("dlg_notice_content"))).setText(content);
        TextView confirmBtn = (TextView) contentView.findViewById(getResourceId("dlg_sure"));
        // An empty or null label leaves the layout's default button text.
        if (!TextUtils.isEmpty(confirmText)) {
            confirmBtn.setText(confirmText);
        }
        confirmBtn.setOnClickListener(new NoticeConfirmListener(this));
        TextView cancelBtn = (TextView) contentView.findViewById(getResourceId("dlg_close"));
        if (!TextUtils.isEmpty(cancelText)) {
            cancelBtn.setText(cancelText);
        }
        cancelBtn.setOnClickListener(new NoticeCancelListener(this));
    }
}
