package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.ccpay.R;

/**
 * Loading dialog with optional message text, not cancelable unless asked. Show and dismiss start
 * and stop an icon animation only when iconView holds an AnimationDrawable.
 */
public class LoadingDialog extends BaseDialog {
	protected String content;
	protected TextView contentText;
	private ImageView iconView;

	public LoadingDialog(Context context, String content) {
		// The two-argument form passes false, so the back key does not close the dialog.
		this(context, content, false);
	}

	public LoadingDialog(Context context, String content, boolean cancelable) {
		super(context);
		this.content = content;
		setCancelable(cancelable);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.lion_dlg_loading;
	}

	@Override
	protected void initViews(View bodyView) {
		this.contentText = (TextView) bodyView.findViewById(R.id.lion_dlg_loading_content);
		// Null or empty content keeps whatever text the layout defines.
		if (!TextUtils.isEmpty(this.content)) {
			this.contentText.setText(this.content);
		}

	}

	@Override
	public void show() {
		super.show();
		if (this.iconView != null) {
			Drawable d = this.iconView.getDrawable();
			if (d instanceof AnimationDrawable) {
				((AnimationDrawable) d).start();
			}
		}
	}

	@Override
	public void dismiss() {
		// After super.dismiss, the view references are dropped; iconView is cleared only when it
		// was set.
		super.dismiss();
		if (this.iconView != null) {
			Drawable d = this.iconView.getDrawable();
			if (d instanceof AnimationDrawable) {
				((AnimationDrawable) d).stop();
			}
			this.iconView = null;
		}
		this.contentText = null;
	}
}
