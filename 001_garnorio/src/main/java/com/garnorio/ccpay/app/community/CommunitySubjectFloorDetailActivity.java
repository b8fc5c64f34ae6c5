/*
 * Shows one comment floor with its replies. A floor list fragment and a reply-input fragment share
 * one container, and each is wired through this activity as the other's listener. initListeners
 * reads the comment id and the reply target from the intent. onContextReady then requests the
 * floor details, which SubjectFloorDetailCallback feeds into floorFragment. Replies added in the
 * input go on to the floor list, and taps on a comment in the list retarget the input.
 */
package com.garnorio.ccpay.app.community;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;

import com.garnorio.ccpay.app.base.BaseLoadingFragmentActivity;
import com.garnorio.ccpay.bean.CommentBean;
import com.garnorio.ccpay.bean.ReplyBean;
import com.garnorio.ccpay.community.detail.CommunitySubjectFragment;
import com.garnorio.ccpay.reply.emoji.ReplyFragment;
import com.garnorio.ccpay.e.b.forum.SubjectCommentDetailRequest;
import com.garnorio.ccpay.util.ActivityHelper;
import com.garnorio.ccpay.link.ClickableUserSpan;
import com.garnorio.ccpay.link.CommentActionListener;
import com.garnorio.ccpay.link.ReplyCommentAction;
import com.garnorio.pay.sdk.community.R;

/**
 * Description 查看评论楼层界面
 */

public class CommunitySubjectFloorDetailActivity extends BaseLoadingFragmentActivity  implements ReplyCommentAction, CommentActionListener {

    /**
     * Package-private because SubjectFloorDetailCallback writes the loaded floor into it.
     */
    CommunitySubjectFragment floorFragment;

    private ReplyFragment replyFragment;
    /**
     * Makes the onResume setup run once, since onResume fires again each time the screen comes
     * back.
     */
    private boolean initialized;

    //评论id
    private String commentId;
    //回复对象id
    private String mUserId;
    //回复对象昵称
    private String mUserName;
    /**
     * Read from the is_self extra; when true, the input is not aimed at the comment author on
     * first resume.
     */
    private boolean isSelf;
    //评论人
    private ClickableUserSpan replyUserSpan;

    @Override
    protected int getLayoutId() {
        return R.layout.lion_layout_framelayout;
    }

    @Override
    protected int getLoadingLayoutId() {
        return R.id.lion_layout_framelayout;
    }

    @Override
    protected void initViews() {
        // 楼层界面
        floorFragment = new CommunitySubjectFragment();
        // 设置监听
        floorFragment.setCommentListener(this);

        // 评论区域
        replyFragment = new ReplyFragment();
        replyFragment.markPhotoOnly();
        // 设置监听
        replyFragment.setOnReplyCommentAction(this);

        // Both fragments go into the same container in one transaction, the floor first and the
        // reply input second.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // 添加楼层
        fragmentTransaction.add(R.id.lion_layout_framelayout, floorFragment);
        // 添加评论
        fragmentTransaction.add(R.id.lion_layout_framelayout, replyFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void initContentLayout() {
        ActivityHelper.setupWindow(this);
    }

    @Override
    protected void initListeners() {
        String title = getIntent().getStringExtra("title");
        setTitle(title);
        // commentId must be read here before onContextReady builds its request, or the request
        // carries null.
        commentId = getIntent().getStringExtra("comment_id");
        mUserId = getIntent().getStringExtra("user_id");
        mUserName = getIntent().getStringExtra("user_name");
        isSelf = getIntent().getBooleanExtra("is_self", false);
        // 设置楼层id
        floorFragment.setSubjectId(commentId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (! initialized) {
            initialized = true;
            // 回复对象的可点击用户名
            replyUserSpan = new ClickableUserSpan(commentId, mUserId, mUserName, 0xFF0090FF, 0);

            // When is_self is false, the input starts as a reply to the comment author.
            if (!isSelf) {
                replyFragment.onReply(commentId, mUserId, mUserName);
            }
        }
    }

    @Override
    protected void onContextReady(Context context) {
        super.onContextReady(context);
        // The response is handled by SubjectFloorDetailCallback, which fills floorFragment and
        // hides the loading view.
        new SubjectCommentDetailRequest(mContext, commentId, new SubjectFloorDetailCallback(this)).execute();
    }

    @Override
    protected void setSelection(int position, boolean positionFromTop) {

    }

    @Override
    public void onReplyAdded(CommentBean commentBean, ReplyBean replyBean) {
        if (floorFragment != null){
            floorFragment.onReplyAdded(commentBean, replyBean);
        }
    }

    /**
     * Taps on a comment in the floor list arrive here and retarget the reply input.
     */
    @Override
    public void onReply(String itemId, String userId, String userName) {
        if (replyFragment != null) {
            replyFragment.onReply(itemId, userId, userName);
        }
    }

    @Override
    public void onBackPressed() {
        // The reply fragment gets the first chance to consume Back; only if it returns false does
        // the activity close.
        if (replyFragment != null) {
            if (replyFragment.onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public ClickableUserSpan getReplyUserSpan() {
        return replyUserSpan;
    }

    @Override
    public boolean isReplyFocused() {
        // Always true.
        return true;
    }

    @Override
    protected void onReleaseContentResources() {
        // Listeners are cleared before the fragments are dropped, so neither fragment keeps
        // calling back into this activity.
        commentId = null;
        if (replyFragment != null) {
            replyFragment.setOnReplyCommentAction(null);
            replyFragment = null;
        }
        if (floorFragment != null) {
            floorFragment.setCommentListener((CommentActionListener) null);
            floorFragment = null;
        }
    }
}
