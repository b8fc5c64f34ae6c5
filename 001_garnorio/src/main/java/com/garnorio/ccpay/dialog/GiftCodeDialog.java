/*
 * Dialog that presents a gift code with a title and content text. The confirm button is relabeled
 * as copy; it copies the code and then closes the dialog. The close control only dismisses.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garnorio.pay.sdk.welfare.R;

public class GiftCodeDialog extends BaseDialog {

	private String content;
	private String title;
	/**
	 * Package-private so GiftCodeCopyListener can read it; the bare code is what gets copied, not
	 * the formatted display text.
	 */
	String code;
	private TextView contentText;
	private TextView codeText;
	private TextView titleText;
	private TextView sureText;


	public GiftCodeDialog(Context context, String content, String code, String title) {
		super(context);
		this.content = content;
		this.code = code;
		this.title = title;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.lion_dlg_gift_get_code;
	}

	@Override
	protected void initViews(View bodyView) {
		contentText = (TextView) bodyView.findViewById(R.id.lion_dlg_gift_get_code_content);
		codeText = (TextView) bodyView.findViewById(R.id.lion_dlg_gift_get_code_code);
		titleText = (TextView) bodyView.findViewById(R.id.lion_dlg_title);
		sureText = (TextView) bodyView.findViewById(R.id.lion_dlg_sure);

		contentText.setText(this.content);
		// The code is displayed through the lion_text_gift_code format string, while the clipboard
		// receives the code alone.
		codeText.setText(String.format(getContext().getResources().getString(R.string.lion_text_gift_code), this.code));
		titleText.setText(this.title);
		sureText.setText(getContext().getResources().getString(R.string.lion_text_btn_copy));
		sureText.setOnClickListener(new GiftCodeCopyListener(this));

		bodyView.findViewById(R.id.lion_dlg_close).setOnClickListener(new GiftCodeCloseListener(this));
	}
}
