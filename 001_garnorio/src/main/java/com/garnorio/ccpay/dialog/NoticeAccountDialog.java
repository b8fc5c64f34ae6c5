/*
 * A message dialog configured through chained setters before it is shown. setMessage fills the
 * content text and setSureListener decides what the confirm button does. initViews reads both
 * fields, so they should be set before the views are built.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.sdk.R;

/**
 * 信息提示
 */
public class NoticeAccountDialog extends BaseDialog {
    private String message;
    //确认按钮的回调事件
    private View.OnClickListener sureListener;

    public NoticeAccountDialog(Context context) {
        super(context);

    }

    /**
     * Returns this so calls can be chained; a null message leaves the content text empty.
     */
    public NoticeAccountDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public NoticeAccountDialog setSureListener(View.OnClickListener listener) {
        this.sureListener = listener;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_dlg_notice_ccpay_account;
    }

    @Override
    public void initViews(View view) {
        TextView content = view.findViewById(R.id.lion_dlg_notice_ccpay_account_content);
        content.setText(message);
        TextView sure = view.findViewById(R.id.lion_dlg_notice_ccpay_account_sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A supplied listener replaces the default close, so it must call dismiss itself
                // if the dialog should go away.
                if (sureListener != null) {
                    sureListener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
    }
}
