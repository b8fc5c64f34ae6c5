/*
 * Submits a cancellation application when its view is clicked, choosing between two requests by
 * whether any items were selected. Both paths first show a progress dialog. With no items, a plain
 * request is posted and DeleteApplyCallback reports the result. With items, an upload request
 * carries them, and an inline listener shows the toast and dismisses the dialog itself.
 */
package com.garnorio.ccpay.app;

import android.view.View;

import com.garnorio.ccpay.dialog.LoginManager;
import com.garnorio.ccpay.request.api.CancelApplyRequest;
import com.garnorio.ccpay.request.api.CancelApplyWithImagesRequest;
import com.garnorio.ccpay.upload.UploadListener;
import com.garnorio.ccpay.util.ToastUtils;

import java.util.List;

/**
 * 注销申请点击事件监听器
 */
class DeleteApplyClickListener implements View.OnClickListener {
	
	final String applyId;
	final String applyName;
	/**
	 * Held as a builder and read with toString at click time, so any text appended to it after
	 * construction is included in the request.
	 */
	final StringBuilder reasonBuilder;
	final String contact;
	final String extraInfo;
	final List selectedItems;
	final ApplyDeleteActivity activity;
	
	DeleteApplyClickListener(ApplyDeleteActivity activity, List selectedItems, String applyId, String applyName, StringBuilder reasonBuilder, String contact, String otherReason) {
		this.activity = activity;
		this.selectedItems = selectedItems;
		this.applyId = applyId;
		this.applyName = applyName;
		this.reasonBuilder = reasonBuilder;
		this.contact = contact;
		this.extraInfo = otherReason;
	}
	
	@Override
	public void onClick(View v) {
		if (selectedItems.isEmpty()) {
			// 显示正在提交
			LoginManager.getInstance().showProgressDialog(activity, "正在提交", false);
			new CancelApplyRequest(
					activity, applyId, applyName, reasonBuilder.toString(),
					contact, extraInfo, "", new DeleteApplyCallback(this)).postRequest();
		} else {
			// 显示正在提交
			LoginManager.getInstance().showProgressDialog(activity, "正在提交", false);
			new CancelApplyWithImagesRequest(activity, selectedItems, applyId, applyName, reasonBuilder.toString(), contact, extraInfo, new UploadListener() {
				
				@Override
				public void onSuccess(Object result) {
					ToastUtils.showShortToast(activity, "注销申请提交成功！");
					LoginManager.getInstance().dismissProgressDialog();
				}
				
				@Override
				public void onError(String msg) {
					ToastUtils.showShortToast(activity, msg);
					LoginManager.getInstance().dismissProgressDialog();
				}

				// Start, progress and finish are ignored; the dialog is closed only in onSuccess
				// and onError.
				@Override
				public void onStart() {
					
				}

				@Override
				public void onProgress(int current, int total) {
										
				}

				@Override
				public void onFinish() {
					
				}
			}).upload();
		}
	}
}
