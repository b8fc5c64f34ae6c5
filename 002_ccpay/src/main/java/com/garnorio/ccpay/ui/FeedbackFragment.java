/*
 * Collects a feedback text plus an optional phone or QQ contact and submits them through a
 * FeedbackRequest. Its FeedbackSubmitListener shows progress and a result toast, and clears the
 * inputs on success. The fragment itself is the click listener for the two contact-type buttons
 * and the commit button. progressDialog, the inputs and submitLoader are read and written by that
 * listener, which is why they are package-visible.
 */
package com.garnorio.ccpay.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.dialog.LoadingDialog;
import com.garnorio.ccpay.api.FeedbackRequest;
import com.garnorio.ccpay.fragment.HandlerFragment;
import com.garnorio.ccpay.util.ToastUtils;

public final class FeedbackFragment extends HandlerFragment {

	LoadingDialog progressDialog;
	EditText contentInput;
	EditText contactInput;
	private TextView phoneTypeView;
	private TextView qqTypeView;
	private TextView commitView;

	FeedbackRequest submitLoader;

	protected final String getLayoutName() {
		return "fragment_feedback";
	}

	protected final void initViews(View root) {
		contentInput = (EditText) root
				.findViewById(ToastUtils.getResourceId(context, "fragment_feedback_content", "id"));
		contactInput = (EditText) root
				.findViewById(ToastUtils.getResourceId(context, "fragment_feedback_contact", "id"));
		phoneTypeView = (TextView) root
				.findViewById(ToastUtils.getResourceId(context, "fragment_feedback_type_phone", "id"));
		qqTypeView = (TextView) root
				.findViewById(ToastUtils.getResourceId(context, "fragment_feedback_type_qq", "id"));
		commitView = (TextView) root
				.findViewById(ToastUtils.getResourceId(context, "fragment_feedback_commit", "id"));

		phoneTypeView.setOnClickListener(this);
		qqTypeView.setOnClickListener(this);
		commitView.setOnClickListener(this);

		CommonUtils.attachLengthWatcher(contactInput);
		CommonUtils.attachLengthWatcher(contentInput);
	}

	public final void onClick(View view) {
		// The phone and QQ buttons act as a toggle pair: picking one clears the other, and tapping
		// a selected one clears it. At most one type is selected, and possibly none.
		if (view.equals(phoneTypeView)) {
			qqTypeView.setSelected(false);
			phoneTypeView.setSelected(!phoneTypeView.isSelected());
		} else if (view.equals(qqTypeView)) {
			phoneTypeView.setSelected(false);
			qqTypeView.setSelected(!qqTypeView.isSelected());
		} else if (view.equals(commitView)) {

			String content = contentInput.getText().toString().trim();
			// Trimmed content must be at least 2 characters. For example, " a " trims to "a" with
			// length 1, so the toast shows, the text turns red and nothing is sent.
			if (content.length() < 2) {
				ToastUtils.showLongToast(context, "反馈内容至少2个字以上~");
				contentInput.setTextColor(0xffd33d3e);
				return;
			}
			// With neither type selected, type and contactInfo stay empty strings and the feedback
			// is sent without a contact.
			String contactInfo = "";
			String type = "";
			if (phoneTypeView.isSelected()) {
				type = "phone";
				// For phone, validatePhone decides; when it returns false the submit stops here.
				if (!CommonUtils.validatePhone((TextView) contactInput)) {
					return;
				}
				contactInfo = contactInput.getText().toString().trim();
			}
			if (qqTypeView.isSelected()) {
				type = "qq";
				// This emptiness check reads the untrimmed text, while the value stored below is
				// trimmed.
				if (contactInput.getText().toString().length() == 0) {
					CommonUtils.showError(contactInput, "QQ号码不能为空~");
					return;
				}
				contactInfo = contactInput.getText().toString().trim();
			}

			submitLoader = new FeedbackRequest(context, content, type,
					contactInfo, new FeedbackSubmitListener(this));
			submitLoader.send();
		}
	}

	/**
	 * Dismisses and forgets the dialog; a second call does nothing because the field is then null.
	 */
	final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Detaches the click listeners before dropping the views, so they no longer refer back to this
	 * fragment.
	 */
	protected final void onReleaseExtra() {
		dismissProgress();

		contentInput = null;
		contactInput = null;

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
		submitLoader = null;
	}

}
