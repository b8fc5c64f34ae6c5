/*
 * Dialog that shows one optional message and is not cancelable unless the caller asks for it.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * 加载中的对话框
 */
public class LoadingDialog extends BaseDialog {

    /**
     * 消息内容
     */
    private String message;

    private TextView contentView;

    public LoadingDialog(Context context, String message) {
        // Delegates with cancelable false.
        this(context, message, false);
    }

    public LoadingDialog(Context context, String message, boolean cancelable) {
        super(context);

        this.message = message;

        // When false, back presses and outside taps do not close it.
        setCancelable(cancelable);
    }

    @Override
    protected final String getLayoutName() {
        return "dlg_loading";
    }

    @Override
    protected final void initViews(View view) {
        contentView = (TextView) view.findViewById(getResourceId("dlg_loading_content"));

        // A null or empty message keeps the layout's default text.
        if (!TextUtils.isEmpty(message)) {
            contentView.setText(message);
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // The text view reference is dropped after the base cleanup.
        contentView = null;
    }
}
