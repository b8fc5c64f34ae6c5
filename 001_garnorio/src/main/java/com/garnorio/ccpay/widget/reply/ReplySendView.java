/*
 * Acts as the send button for the comment box: a click reads the linked ReplyContentEditText and
 * posts a plain comment, an image comment or a reply to a user. Plain comments and replies show a
 * loading dialog and finish through CommentCallback or ReplyCallback. Image comments show a
 * progress dialog driven by ReplyProgressListener and its runnables. Those helpers use this view's
 * package-private fields and methods, which onActivityDestroy clears or closes.
 */
package com.garnorio.ccpay.widget.reply;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.garnorio.ccpay.dialog.LoadingDialog;
import com.garnorio.ccpay.dialog.PostDialog;
import com.garnorio.ccpay.observer.ActivityDestroyListener;
import com.garnorio.ccpay.observer.ContextListeners;
import com.garnorio.ccpay.e.b.forum.PostCommentReply;
import com.garnorio.ccpay.upload.CommentPostRequest;
import com.garnorio.ccpay.upload.CommentPostTask;
import com.garnorio.ccpay.util.WeakHandler;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.ccpay.link.ClickableUserSpan;
import com.garnorio.ccpay.link.ReplyCommentAction;
import com.garnorio.pay.sdk.community.R;

import java.util.List;

public class ReplySendView extends TextView implements OnClickListener, ActivityDestroyListener {

    /**
     * Set by setReplyContentEditText; while it is null, clicks do nothing.
     */
    ReplyContentEditText contentEditText;

    /**
     * Decides whether the input answers a selected comment, and is told about each new comment or
     * reply.
     */
    ReplyCommentAction replyCommentAction;

    private ReplyImageProvider replyImageProvider;

    /**
     * 对主题的回复
     */
    private String subjectId;
    private LoadingDialog loadingDialog;
    private PostDialog postProgressDialog;
    /**
     * Handed to the image upload task; its pending callbacks are removed on destroy.
     */
    private Handler mHandler = new WeakHandler(this);

    public ReplySendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        ContextListeners.getInstance().addListener(context, this);
    }

    @Override
    public void onClick(View v) {
        sendContent();
    }

    public void setReplyContentEditText(ReplyContentEditText contentEditText) {
        this.contentEditText = contentEditText;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    private void sendContent() {
        if (null != contentEditText) {
            // Routing: a reply label in the input sends a reply to that user. Otherwise, with no
            // reply action or none focused, images from the provider go to the upload task, and
            // text alone becomes a plain comment. Otherwise the action's own target gets the
            // reply.
            ClickableUserSpan userSpan = contentEditText.getReplyUserSpan();
            String content = contentEditText.getContent();
            if (TextUtils.isEmpty(content)) {
                // getContent has already shown a toast for empty input.
                return;
            }

            //没有回复目标
            if (null == userSpan) {
                //是对帖子的回复
                if (replyCommentAction == null || !replyCommentAction.isReplyFocused()) {
                    List urls = null;
                    if (null != replyImageProvider) {
                        urls = replyImageProvider.getImages();
                        //有图片,回复图片
                        if (null != urls && !urls.isEmpty()) {
                            commentWithImages(content, urls);
                            return;
                        }
                    }
                    //普通回复
                    commitComment(subjectId,content);
                } else {
                    //是对评论的回复
                    ClickableUserSpan target = replyCommentAction.getReplyUserSpan();
                    // With a focused reply but no target chosen in the action, only a toast is
                    // shown and nothing is sent.
                    if (null != target) {
                        replyToUser(target, content);
                    } else {
                        ToastUtil.showLongToast(getContext(), "请选择一个回复内容进行回复~");
                    }
                }
                //有回复目标
            } else {
                replyToUser(userSpan, content);
            }
        }

    }

    private void commitComment(String subjectId,String content) {
        showLoading(getResources().getString(R.string.lion_dlg_community_commit_comment));
        CommentPostRequest comment = new CommentPostRequest(getContext(), subjectId, content, "", new CommentCallback(this));
        comment.execute();
    }

    public void replyToUser(ClickableUserSpan userSpan, String content) {
        showLoading(getResources().getString(R.string.lion_dlg_community_commit_reply));
        // The span's text and user id identify the target. The span also goes to ReplyCallback so
        // the label can be restored after success.
        PostCommentReply reply = new PostCommentReply(getContext(), userSpan.getText(), content, userSpan.getUserId(), new ReplyCallback(this, userSpan));
        reply.execute();
    }

    public void commentWithImages(String content, List urls) {
        showPostProgress();
        // Uses the progress dialog instead of the loading dialog; ReplyProgressListener updates it
        // and its runnables close it.
        CommentPostTask action = new CommentPostTask(getContext(), mHandler, subjectId, content, urls, new ReplyProgressListener(this));
        action.start();
    }


    // ------------------------------------------------ 进度框 ------------------------///
    private void showPostProgress() {
        // Closing any earlier dialog first keeps only one progress dialog open.
        dismissPostProgress();
        postProgressDialog = new PostDialog(getContext(), "回复中,请稍候...");
        postProgressDialog.show();
    }

    final void setDlgPostProgress(int progress) {
        // Updates that arrive after the dialog was closed are ignored.
        if (null != postProgressDialog) {
            postProgressDialog.setProgress(progress);
        }
    }

    final void dismissPostProgress() {
        if (null != postProgressDialog) {
            postProgressDialog.dismiss();
            postProgressDialog = null;
        }
    }

    public void setOnReplyCommentAction(ReplyCommentAction action) {
        this.replyCommentAction = action;
    }

    public void setOnReplyImgAction(ReplyImageProvider action) {
        this.replyImageProvider = action;
    }

    public void onReplyFinished(String hint, boolean clearEvent) {
        // While the activity finishes, the text is kept and no toast is shown; an open loading
        // dialog is left for onActivityDestroy to close.
        if (isFinishing()) {
            return;
        }
        if (clearEvent && null != contentEditText) {
            // Clearing the text also drops any reply label.
            contentEditText.getText().clear();
        }
        dismissLoading();
        ToastUtil.showLongToast(getContext(), hint);
    }

    private void showLoading(String message) {
        // Any earlier loading dialog is closed first, so at most one is open.
        dismissLoading();
        loadingDialog = new LoadingDialog(getContext(), message);
        loadingDialog.show();
    }

    void dismissLoading() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    final boolean isFinishing() {
        return CommonUtils.isActivityFinishing(getContext());
    }

    @Override
    public void onActivityDestroy() {
        dismissPostProgress();
        dismissLoading();
        contentEditText = null;
        replyCommentAction = null;
        replyImageProvider = null;
        // Pending callbacks are removed before the handler reference is dropped. Later clicks do
        // nothing because the edit text reference is gone.
        CommonUtils.removeAllCallbacks(mHandler);
        mHandler = null;
        subjectId = null;
    }
}
