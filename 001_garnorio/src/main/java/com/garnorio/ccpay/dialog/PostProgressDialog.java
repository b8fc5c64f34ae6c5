/*
 * A progress dialog that the user cannot cancel. The constructor stores the caption, initViews
 * puts it into the content text and keeps the progress view, and setProgress forwards each value
 * to that view.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.view.PostProgressView;
import com.garnorio.pay.sdk.community.R;

/**
 * 上传进度
 */
public class PostProgressDialog extends BaseDialog {

	private PostProgressView progressView;
	private String contentText;
	
	public PostProgressDialog(Context context, String contentText) {
		super(context);
		setCancelable(false);
		this.contentText = contentText;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.lion_dlg_post;
	}

	@Override
	protected void initViews(View view) {
		((TextView)view.findViewById(R.id.lion_dlg_post_content)).setText(contentText);
		progressView = ((PostProgressView)view.findViewById(R.id.lion_dlg_post_progress));
	}

	/**
	 * 设置当前进度
	 */
	public void setProgress(int progress) {
		// Calls made before initViews has found the view are dropped rather than failing.
		if (progressView != null) {
			progressView.setProgress(progress);
		}
	}

}
