/*
 * The send button of the reply bar, which takes the text from the linked ReplyContentEditText and
 * posts it in one of three ways. A mention in the input, or the span of a pressed span target,
 * sends a reply through PostCommentReply. Otherwise attached images go through CommentPostTask
 * with a progress dialog, and plain text goes through CommentPostRequest with a loading dialog.
 * The callback classes read the package-private task, dialog and action fields when results
 * arrive, and release() drops all of them.
 */
package com.garnorio.ccpay.widget.reply;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.dialog.LoadingDialog;
import com.garnorio.ccpay.dialog.PostDialog;
import com.garnorio.ccpay.observer.ContextListeners;
import com.garnorio.ccpay.observer.Releasable;
import com.garnorio.ccpay.e.b.forum.PostCommentReply;
import com.garnorio.ccpay.upload.CommentPostRequest;
import com.garnorio.ccpay.upload.CommentPostTask;
import com.garnorio.ccpay.util.ToastUtils;
import com.garnorio.ccpay.util.WeakHandler;
import com.garnorio.ccpay.text.touch.SpanTouchTarget;
import com.garnorio.ccpay.text.touch.UserSpan;

import java.util.List;

/**
 * 回复数据提交
 *
 */
public class ReplySendView extends TextView implements View.OnClickListener, Releasable {

	private String subjectId;

	ReplyContentEditText replyContentEditText;

	private ReplyImgsAction replyImgsAction;
	SpanTouchTarget replyCommentAction;

	private LoadingDialog messageDialog;
	PostDialog progressDialog;

	/**
	 * The tasks are kept so the callbacks can read their results: replyTask.getReply,
	 * commentTask.getResult and imageReplyTask.result.
	 */
	PostCommentReply replyTask;
	CommentPostRequest commentTask;
	CommentPostTask imageReplyTask;

	/**
	 * Handed to CommentPostTask; release removes its pending callbacks and nulls it.
	 */
	private Handler mHandler = new WeakHandler(this);

	public ReplySendView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
		ContextListeners.getInstance().addListener(context, this);
	}

	@Override
	public void onClick(View v) {
		if (replyContentEditText != null) {

			// 获取文本中reply内容
			UserSpan span = replyContentEditText.getMentionSpan();

			String text = replyContentEditText.submitReply();

			if (!TextUtils.isEmpty(text)) {
				// 提交回复内容
				if (span == null) {
					// Without a mention, a pressed span target supplies the span to reply to; if
					// it has none, the user is asked to pick one.
					if (replyCommentAction != null && replyCommentAction.isPressed()) {
						// 获取被回复的内容span
						span = replyCommentAction.getSpan();
						if (span == null) {
							ToastUtils.showLongToast(getContext(), "请选择一个回复内容进行回复~");
							return;
						}
					} else {
						// 获取评论附带的图片
						if (replyImgsAction != null) {
							List<?> images = replyImgsAction.getImages();
							// Images take priority over a plain comment, and any older progress
							// dialog is dismissed before a new one is shown.
							if (images != null && !images.isEmpty()) {
								dismissProgressDialog();
								progressDialog = new PostDialog(getContext(), "回复中,请稍候...");
								progressDialog.show();
								imageReplyTask = new CommentPostTask(getContext(), mHandler, subjectId, text, images, new ReplyProgressCallback(this));
								imageReplyTask.start();
								return;
							}
						}

						String subject = subjectId;

						showLoadingDialog("正在提交评论中,请稍候...");
						commentTask = new CommentPostRequest(getContext(), subject, text, "", new SendCommentCallback(this));
						commentTask.execute();
						return;
					}
				}

				// Reached with a span from either the input or the pressed target; the span also
				// goes to SendReplyCallback so the mention can be restored after success.
				showLoadingDialog("正在提交回复中,请稍候...");
				replyTask = new PostCommentReply(getContext(), span.getNickname(), text, span.getUserId(), new SendReplyCallback(this, span));
				replyTask.execute();
			}
		}
	}

	public void setReplyContentEditText(
			ReplyContentEditText replyContentEditText) {
		this.replyContentEditText = replyContentEditText;
	}

	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}

	final void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	public void setOnReplyCommentAction(SpanTouchTarget replyCommentAction) {
		this.replyCommentAction = replyCommentAction;
	}

	public void setOnReplyImgsAction(ReplyImgsAction imgsAction) {
		this.replyImgsAction = imgsAction;
	}

	/**
	 * 显示回复结果
	 *
	 * @param msg
	 */
	public final void showResultMessage(String msg, boolean clearReply) {
		if (!CommonUtils.isActivityFinishing(getContext())) {
			if (clearReply && replyContentEditText != null) {
				// Clears the input only when clearReply is true, which callers pass on success;
				// nothing at all happens once the activity is finishing.
				replyContentEditText.getText().clear();
			}
			dismissMessageDialog();
			ToastUtils.showLongToast(getContext(), msg);
		}
	}

	/**
	 * 显示数据提交进度
	 *
	 * @param msg
	 */
	private void showLoadingDialog(String msg) {
		dismissMessageDialog();

		messageDialog = new LoadingDialog(getContext(), msg);
		messageDialog.show();
	}

	/**
	 * 隐藏消息对话框
	 */
	private void dismissMessageDialog() {
		if (messageDialog != null) {
			messageDialog.dismiss();
			messageDialog = null;
		}
	}

	@Override
	public final void release() {
		dismissProgressDialog();
		dismissMessageDialog();
		replyContentEditText = null;
		replyCommentAction = null;
		replyImgsAction = null;

		imageReplyTask = null;
		commentTask = null;
		replyTask = null;
		CommonUtils.removeAllCallbacks(mHandler);
		mHandler = null;
		subjectId = null;
	}


}
