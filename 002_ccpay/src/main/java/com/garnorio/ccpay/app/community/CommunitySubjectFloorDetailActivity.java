/*
 * Shows one comment floor with a reply box. The floor fragment and the reply fragment share one
 * container. A ForumInfoLoader fetches the floor by the comment id from the intent, and its
 * SubjectFloorCallback fills the floor fragment. Reply requests from the floor fragment reach the
 * reply fragment through this activity, and the text touch code reads the span that onResume
 * builds. Release detaches both fragments' callbacks.
 */
package com.garnorio.ccpay.app.community;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.view.inputmethod.InputMethodManager;

import com.garnorio.ccpay.app.base.BaseLoadingFragmentActivity;
import com.garnorio.ccpay.community.detail.SubjectCommentFragment;
import com.garnorio.ccpay.reply.emoji.ReplyFragment;
import com.garnorio.ccpay.model.Comment;
import com.garnorio.ccpay.model.CommunityCommentBean;
import com.garnorio.ccpay.request.api.loader.ForumInfoLoader;
import com.garnorio.ccpay.text.touch.CommentActionListener;
import com.garnorio.ccpay.text.touch.SpanTouchTarget;
import com.garnorio.ccpay.text.touch.UserSpan;

/**
 * 评论楼层详细的页面
 */
public class CommunitySubjectFloorDetailActivity extends BaseLoadingFragmentActivity
        implements SpanTouchTarget, CommentActionListener {

    /**
     * 显示楼层的Fragment
     */
    SubjectCommentFragment floorFragment;

    /**
     * 数据加载器
     */
    ForumInfoLoader floorLoader;

    @Override
    protected final String getLayoutName() {
        return "layout_framelayout";
    }

    @Override
    public final String getLoadingIdName() {
        return "layout_framelayout";
    }

    @Override
    protected final void onBeforeSetContent() {
        floorFragment = new SubjectCommentFragment();
        // Paired with setCallback(null) in onReleaseContent, so the fragment stops calling back
        // into this activity after release.
        floorFragment.setCallback(this);
        // 回复的Fragment
        replyFragment = new ReplyFragment();
        replyFragment.markPhotoOnly();
        replyFragment.setOnReplyCommentAction(this);
        // Both fragments go into the same container in one transaction, and the reply fragment is
        // added second.
        int containerId = getIdResource("layout_framelayout");
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(containerId, floorFragment);
        transaction.add(containerId, replyFragment);
        transaction.commit();
    }

    @Override
    protected final void initPagerContent() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            // getCurrentFocus() can return null when no view has focus; the catch below absorbs
            // the resulting exception so page setup continues.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final void setSelection(int index, boolean sticky) {
    }

    /**
     * 评论id
     */
    private String commentId;
    private String userId;
    private String userName;
    private boolean isSelf;

    @Override
    protected final void onInitListeners() {
        String title = getIntent().getStringExtra("title");
        setTitle(title);
        // The comment id drives both the floor fragment and the loader built in onContextReady.
        commentId = getIntent().getStringExtra("comment_id");
        userId = getIntent().getStringExtra("user_id");
        userName = getIntent().getStringExtra("user_name");
        isSelf = getIntent().getBooleanExtra("is_self", false);
        floorFragment.setSubjectId(commentId);
    }

    /**
     * 标记是否已经初始化回复信息
     */
    private boolean hasLoaded;

    @Override
    protected void onResume() {
        super.onResume();
        // Only the first resume builds the span and pre-fills the reply target; later resumes do
        // not call insertText again.
        if (!hasLoaded) {
            hasLoaded = true;
            // Until this runs, getSpan returns null.
            commentParams = new UserSpan(commentId, userId, userName, 0.0f);
            // When the floor is the user's own comment, the reply box is not addressed to it.
            if (!isSelf) {
                replyFragment.insertText(commentId, userId, userName);
            }
        }
    }

    @Override
    protected final void onContextReady(Context context) {
        super.onContextReady(context);
        // SubjectFloorCallback reads floorLoader and floorFragment back from this activity, which
        // is why both are package-private; the callback also clears floorLoader when the request
        // finishes.
        floorLoader = new ForumInfoLoader(mContext, commentId, new SubjectFloorCallback(this));
        floorLoader.send();
    }

    /**
     * 回复内容的Fragment
     */
    private ReplyFragment replyFragment;

    @Override
    public final void onSubjectLoaded(Comment comment, CommunityCommentBean subjectComment) {
        if (floorFragment != null) {
            floorFragment.addComment(comment, subjectComment);
        }
    }

    @Override
    public final void onReplyComment(String commentId, String userId, String userName) {
        if (replyFragment != null) {
            replyFragment.insertText(commentId, userId, userName);
        }
    }

    @Override
    public void onBackPressed() {
        // The reply fragment gets the first chance to consume back; the activity handles it only
        // if that returns false.
        if (replyFragment != null && replyFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected final void onReleaseContent() {
        // Callbacks are detached before the references are dropped, and the null checks let this
        // run even if the fragments were never created.
        commentId = null;
        if (replyFragment != null) {
            replyFragment.setOnReplyCommentAction(null);
            replyFragment = null;
        }
        if (floorFragment != null) {
            floorFragment.setCallback(null);
            floorFragment = null;
        }
        floorLoader = null;
    }

    private UserSpan commentParams;

    @Override
    public final UserSpan getSpan() {
        return commentParams;
    }

    @Override
    public final boolean isPressed() {
        return true;
    }
}
