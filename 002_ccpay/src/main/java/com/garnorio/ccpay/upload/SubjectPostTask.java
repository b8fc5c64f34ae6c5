/*
 * Posts a forum subject once its images are uploaded. UploadBatchTask runs the uploads, and
 * submitResults joins the collected ids, in list order, for SubjectPostRequest.
 */
package com.garnorio.ccpay.upload;

import android.content.Context;
import android.os.Handler;

import java.util.List;

import com.garnorio.ccpay.adapter.CommonUtils;

public final class SubjectPostTask extends UploadBatchTask{
	private String sectionId;
	private String title;
	private String content;

	public SubjectPostTask(Context context, Handler handler, String sectionId, String subjectTitle,
			String subjectContent, List images, UploadListener listener) {
		super(context, handler, images,listener);
		this.sectionId = sectionId;
		this.title = subjectTitle;
		this.content = subjectContent;
	}

	@Override
	public final void submitResults() {
		String s = CommonUtils.joinList(collectIds());
		// The request is not stored, so its reply reaches only the SubjectPostResultListener bound
		// to this task.
		new SubjectPostRequest(mContext, sectionId, title, content, s, new SubjectPostResultListener(this)).send();
	}
}
