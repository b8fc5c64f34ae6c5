/*
 * Feedback form: the user writes a message, may pick phone or QQ as the contact type and enter a
 * contact, then commits. onClick checks the input and calls submitFeedback, which sends a
 * FeedbackRequest. Its FeedbackSubmitCallback shows and hides the loading dialog through
 * showLoading and dismissLoading, and clears both inputs on success. The request and both inputs
 * are package-visible so that callback can read the reply message and clear the text.
 */
package com.garnorio.ccpay.page;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garnorio.ccpay.dialog.LoadingDialog;
import com.garnorio.ccpay.fragment.base.BaseContentFragment;
import com.garnorio.ccpay.api.FeedbackRequest;
import com.garnorio.ccpay.util.InputViews;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.ccpay.help.FeedbackHelper;
import com.garnorio.pay.sdk.help.R;

/**
 * 文件描述：意见反馈 fragment
 */

public class FeedbackFragment extends BaseContentFragment {
    EditText contactEdit;
    EditText contentEdit;
    private TextView qqTypeView;
    private TextView phoneTypeView;
    private TextView commitView;
    /**
     * Kept after submit so FeedbackSubmitCallback can read its message field when the reply
     * arrives; each commit replaces it.
     */
    FeedbackRequest feedbackRequest;
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.lion_fragment_feedback;
    }

    @Override
    protected void initViews(View rootView) {
        contentEdit = (EditText) rootView.findViewById(R.id.lion_fragment_feedback_content);
        contactEdit = (EditText) rootView.findViewById(R.id.lion_fragment_feedback_contact);
        phoneTypeView = (TextView) rootView.findViewById(R.id.lion_fragment_feedback_type_phone);
        qqTypeView = (TextView) rootView.findViewById(R.id.lion_fragment_feedback_type_qq);
        commitView = (TextView) rootView.findViewById(R.id.lion_fragment_feedback_commit);
        phoneTypeView.setOnClickListener(this);
        qqTypeView.setOnClickListener(this);
        commitView.setOnClickListener(this);

        // Both inputs are bound to black text; the content input is switched to a warning color
        // when its length check fails.
        int color = Color.BLACK;
        InputViews.bindTextColor(contactEdit, color);
        InputViews.bindTextColor(contentEdit,color);
    }

    @Override
    public void onClick(View v) {
        // The two contact tabs exclude each other. Clicking one clears the other and toggles
        // itself, so a second click on the same tab leaves neither selected.
        if (v.equals(phoneTypeView)) {
            qqTypeView.setSelected(false);
            phoneTypeView.setSelected(!phoneTypeView.isSelected());
        } else if (v.equals(qqTypeView)) {
            phoneTypeView.setSelected(false);
            qqTypeView.setSelected(!qqTypeView.isSelected());
        } else if (v.equals(commitView)) {
            // 检查反馈内容
            String feedbackContent = contentEdit.getText().toString().trim();

            // 检查内容是否大于2个字
            int MIN_CONTENT_COUNT = 2;
            // Length is counted after trim, so " a " has length 1 and is rejected, while "ab"
            // passes.
            boolean isFine = feedbackContent.length() >= MIN_CONTENT_COUNT;
            if (!isFine) {
                ToastUtil.showLongToast(activity, getString(R.string.lion_toast_feedback_notice));
                int color = 0xFFD33D3E;
                contentEdit.setTextColor(color);
                return;
            }

            // When neither tab is selected, both stay empty strings and the feedback is sent
            // without contact details.
            String feedbackType = "";
            String contact = "";

            if (phoneTypeView.isSelected()) {
                // 手机
                feedbackType = "phone";
                // 检查反馈手机号
                if (!InputViews.validatePhone((TextView) contactEdit)) {
                    return;
                }
                contact = contactEdit.getText().toString().trim();
            }
            if (qqTypeView.isSelected()) {
                // QQ
                feedbackType = "qq";
                // 检查QQ
                if (!FeedbackHelper.isTextNotEmpty(contactEdit)) {
                    return;
                }
                contact = contactEdit.getText().toString().trim();
            }

            // 提交反馈
            submitFeedback(feedbackContent, feedbackType, contact);
        }
    }

    /**
     * 提交反馈
     *
     * @param feedbackContent 反馈内容
     * @param feedbackType    反馈类型
     * @param contact         反馈联系方式
     */
    private void submitFeedback(String feedbackContent, String feedbackType, String contact) {
        feedbackRequest = new FeedbackRequest(activity, feedbackContent, feedbackType, contact,
                new FeedbackSubmitCallback(this));
        feedbackRequest.execute();
    }

    /**
     * Any dialog still showing is closed first, so the field is null at the check and a new dialog
     * is always created; repeated calls never stack two dialogs.
     */
    final void showLoading() {
        // 显示dialog
        dismissLoading();
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity, getString(R.string.lion_dlg_help_commit));
            loadingDialog.show();
        }
    }

    final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    protected void releaseLoadingViews() {
        // The dialog is dismissed before the references are dropped, so it does not stay on screen
        // after the views are released.
        dismissLoading();
        contentEdit = null;
        contactEdit = null;
        // Listeners are cleared before the fields are nulled, because the views still hold this
        // fragment as their listener.
        if (phoneTypeView != null) {
            phoneTypeView.setOnClickListener(null);
            phoneTypeView = null;
        }
        if (qqTypeView != null) {
            qqTypeView.setOnClickListener(null);
            qqTypeView = null;
        }
        if (commitView != null) {
            commitView.setOnClickListener(null);
            commitView = null;
        }
        feedbackRequest = null;
    }
}
