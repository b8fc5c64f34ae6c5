/*
 * Posts a comment once its images are uploaded. UploadBatchTask runs the uploads, and
 * submitResults joins the collected upload ids for CommentPostRequest.
 */
package com.garnorio.ccpay.upload;

import android.content.Context;
import android.os.Handler;

import java.util.List;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.bean.CommentBean;

public final class CommentPostTask extends UploadBatchTask{
	private String subjectId;
	private String content;
	public CommentBean result;
	CommentPostRequest commentRequest;
	
	public CommentPostTask(Context context, Handler handler, String subjectId, String commentContent, List images, UploadListener listener) {
		super(context, handler, images, listener);
		this.subjectId = subjectId;
		this.content = commentContent;
	}

	@Override
	public final void submitResults() {
		String s = CommonUtils.joinList(collectIds());
		// The request is kept in commentRequest, and its reply goes to a CommentPostResultListener
		// bound to this task.
		commentRequest = new CommentPostRequest(mContext, subjectId, content, s, new CommentPostResultListener(this));
		commentRequest.send();
	}
}
