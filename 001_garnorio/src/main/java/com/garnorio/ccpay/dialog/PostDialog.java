/*
 * Shows a non-cancelable dialog holding a fixed text and a progress view, and lets the caller push
 * progress values into that view through setProgress.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.view.PostProgressView;
import com.garnorio.pay.sdk.community.R;

public class PostDialog extends BaseDialog {

    private String content;
    private PostProgressView progressView;

    public PostDialog(Context context, String content) {
        super(context);
        setCancelable(false);
        this.content = content;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_dlg_post;
    }

    @Override
    protected void initViews(View root) {
        TextView contentView = (TextView) root.findViewById(R.id.lion_dlg_post_content);
        contentView.setText(content);

        progressView = (PostProgressView) root.findViewById(R.id.lion_dlg_post_progress);
    }

    /**
     * Progress values sent before initViews has found the view are dropped, because progressView
     * is still null then.
     */
    public void setProgress(int current) {
        if (progressView != null) {
            progressView.setProgress(current);
        }
    }
}
