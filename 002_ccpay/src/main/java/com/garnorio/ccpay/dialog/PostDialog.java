/*
 * Shows a message with a progress view in a dialog the user cannot cancel. Callers push values
 * through setProgress after the dialog has laid out its views.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.util.ToastUtils;
import com.garnorio.ccpay.view.PostProgressView;

public final class PostDialog extends BaseDialog {
    private String message;
    private PostProgressView progressView;

    public PostDialog(Context context, String message) {
        super(context);
        // Prevents the back key from closing the dialog while the post is running.
        setCancelable(false);
        this.message = message;
    }

    @Override
    final protected String getLayoutName() {
        return "dlg_post";
    }

    @Override
    final protected void initViews(View view) {

        ((TextView) view.findViewById(ToastUtils.getResourceId(mContext, "dlg_post_content", "id")))
                .setText(message);
        // progressView stays null until initViews runs.
        progressView = (PostProgressView)
                view.findViewById(ToastUtils.getResourceId(mContext, "dlg_post_progress", "id"));
    }

    public final void setProgress(int progress) {
        // A setProgress call made before initViews is ignored rather than failing.
        if (progressView != null)
            progressView.setProgress(progress);
    }
}
