/*
 * Notice dialog with one message and one confirm button, configured through chainable setters. The
 * message must be set before initViews runs, because only initViews copies it into the view.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.sdk.R;

/**
 * ccplay 账号提示对话框
 */
public final class NoticeDialog2 extends BaseDialog {

	/**
	 * 提示文本
	 */
	private String message;
	/**
	 * 确认按钮回调，为空时点击确认只关闭对话框
	 */
	View.OnClickListener confirmListener;
	
	public NoticeDialog2(Context context) {
		super(context);
	}

	/**
	 * Returns this so setMessage and setOnConfirmListener can be chained.
	 */
	public final NoticeDialog2 setMessage(String message) {
		this.message = message;
		return this;
	}
	
	public final NoticeDialog2 setOnConfirmListener(View.OnClickListener l) {
        // A null listener makes the confirm button simply dismiss the dialog.
        confirmListener = l;
        return this;
    }

	@Override
	protected final int getLayoutId() {
		return R.layout.lion_dlg_notice_ccpay_account;
	}

	@Override
	public final void initViews(View view) {
		TextView messageView = (TextView) view.findViewById(R.id.lion_dlg_notice_ccpay_account_content);
		messageView.setText(message);
		
		((TextView) view.findViewById(R.id.lion_dlg_notice_ccpay_account_sure))
				.setOnClickListener(new NoticeConfirmListener2(this));
	}
}
