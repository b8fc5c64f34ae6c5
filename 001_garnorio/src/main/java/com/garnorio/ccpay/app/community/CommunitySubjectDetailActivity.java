/*
 * Shows a post's detail with a reply fragment stacked in the same frame layout. initViews creates
 * both fragments, and that has to happen before initListeners passes the "subject_id" extra to the
 * reply fragment. onContextReady then starts ForumPostLoader with a SubjectDetailCallback holding
 * this activity. onReply forwards to the reply fragment. onReplyAdded updates the detail fragment
 * and clears the reply fragment's photos. Full-screen changes hide or show the title bar, the
 * window's status bar and the reply fragment together.
 */
package com.garnorio.ccpay.app.community;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.garnorio.ccpay.app.base.BaseLoadingFragmentActivity;
import com.garnorio.ccpay.bean.CommentBean;
import com.garnorio.ccpay.bean.ReplyBean;
import com.garnorio.ccpay.link.ClickableUserSpan;
import com.garnorio.ccpay.link.CommentActionListener;
import com.garnorio.ccpay.link.ReplyCommentAction;
import com.garnorio.pay.sdk.community.R;

/**
 * 帖子详情及评论
 *
 */
public class CommunitySubjectDetailActivity extends BaseLoadingFragmentActivity
        implements ReplyCommentAction, CommentActionListener {
    /**
     * 主题id
     */
    String subjectId;
    /**
     * 主题详情页
     */
    com.garnorio.ccpay.community.detail.SubjectDetailFragment detailFragment;
    /**
     * 用户在帖子下评论的Fragment
     * 处理评论请求
     */
    private com.garnorio.ccpay.reply.emoji.ReplyFragment replyFragment;
    /**
     * 全屏
     */
    boolean needFullScreen;
    @Override
    protected int getLayoutId() {
        return R.layout.lion_layout_framelayout;
    }

    @Override
    protected int getLoadingLayoutId() {
        return R.id.lion_layout_framelayout;
    }

    /*
     * 初始化两个fragment
     * */
    @Override
    protected void initViews() {
        //主题的详情页
        detailFragment = new com.garnorio.ccpay.community.detail.SubjectDetailFragment();
        // The detail fragment reports comment actions to this activity, and the reply fragment
        // reports added replies.
        detailFragment.setListener(this);
        // 评论回复
        replyFragment = new com.garnorio.ccpay.reply.emoji.ReplyFragment();
        replyFragment.setOnReplyCommentAction(this);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.lion_layout_framelayout, detailFragment);
        // Both fragments share one container; the reply fragment is added second, so its view sits
        // above the detail view.
        transaction.add(R.id.lion_layout_framelayout, replyFragment);
        transaction.commit();
    }

    @Override
    protected void initContentLayout() {

    }

    @Override
    protected void initListeners() {
        // 获取帖子的标题
        String title = getIntent().getStringExtra("subject_title");
        // 标题为帖子的标题
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.lion_text_community_subject_detail);
        }
        setTitle(title);
        // replyFragment must already exist from initViews when the id is passed on below.
        subjectId = getIntent().getStringExtra("subject_id");
        //回复页赋值
        replyFragment.setSubjectId(subjectId);
    }

    @Override
    protected void onContextReady(Context context) {
        // 请求主题详情
        new com.garnorio.ccpay.request.api.loader.ForumPostLoader(mContext, subjectId, new SubjectDetailCallback(this)).execute();
    }

    @Override
    protected void setSelection(int position, boolean isSelected) {

    }

    @Override
    public void onReply(String floor, String commentId, String position) {
        if (replyFragment != null) {
            replyFragment.onReply(floor, commentId, position);
        }
    }

    /*
     * 返回键的监听
     * */
    @Override
    public void onBackPressed() {
        // The detail fragment, then the reply fragment, each get a chance to consume back before
        // the activity handles it.
        if (detailFragment != null && detailFragment.onBackPressed()) {
            return;
        }
        if (replyFragment != null && replyFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /*
     * 拿到主题的数据项
     * 详情页赋值
     * 回复页请求数据
     * */
    @Override
    public void onReplyAdded(CommentBean subjectBean, ReplyBean editorBean) {
        if (detailFragment != null) {
            detailFragment.onReplyAdded(subjectBean, editorBean);
        }
        if (replyFragment != null) {
            replyFragment.clearPhotos();
        }
    }

    /*
     * 屏幕方向变化时，根据当前的屏幕方向调整全屏
     * */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isFinishing()) {
            return;
        }
        // Only when needFullScreen is set does rotation matter: landscape requests full screen,
        // any other orientation leaves it.
        if (needFullScreen) {
            int orientation = getResources().getConfiguration().orientation;
            updateFullScreen(orientation == Configuration.ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * 进入或退出全屏
     *
     * @param isFullscreen 是否横屏
     */
    public void updateFullScreen(boolean isFullscreen) {
        // While a video plays, the requested state wins; otherwise the fragment's current state is
        // kept. For example, landscape with a video playing gives true and the title bar goes
        // GONE. Portrait while full screen without playback stays full screen.
        boolean videoExpand = detailFragment.isFullScreen();
        if (detailFragment.isVideoPlaying()) {
            videoExpand = isFullscreen;
        }
        detailFragment.setFullScreen(videoExpand);
        // 内容
        detailFragment.setVideoFullScreenLayout(videoExpand);
        setTitleBarVisibility(videoExpand ? View.GONE : View.VISIBLE);
    }

    /*
     * 设置titlebar的显影
     * 显示时退出全屏并显示回复页
     * 隐藏时详情页全屏，隐藏回复页
     * */
    @Override
    public void setTitleBarVisibility(int visibility) {
        super.setTitleBarVisibility(visibility);
        // The detail fragment's children follow the title bar's visibility, and the keyboard is
        // hidden in both cases.
        if (null != detailFragment) {
            detailFragment.setChildrenVisibility(visibility);
        }
        replyFragment.hideKeyboard();
        // Showing the title bar clears FLAG_FULLSCREEN and shows the reply fragment; hiding it
        // sets the flag and hides the reply fragment.
        if (visibility == View.VISIBLE) {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attr);
            showReplyFragment(true);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            showReplyFragment(false);
        }
    }

    public void showReplyFragment(boolean show) {
        // Visibility is changed through a committed fragment transaction rather than on the view
        // directly.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (show) {
            transaction.show(replyFragment);
        } else {
            transaction.hide(replyFragment);
        }
        transaction.commit();
    }

    @Override
    public ClickableUserSpan getReplyUserSpan() {
        // No user span is supplied, and isReplyFocused always reports false.
        return null;
    }

    @Override
    public boolean isReplyFocused() {
        return false;
    }

    @Override
    protected void onReleaseContentResources() {
        // Listener links are cleared before the fragment references are dropped.
        subjectId = null;
        if (detailFragment != null) {
            detailFragment.setListener(null);
            detailFragment = null;
        }
        if (replyFragment != null) {
            replyFragment.setOnReplyCommentAction(null);
            replyFragment = null;
        }
    }
}
