/*
 * Shows one forum post. SubjectDetailFragment renders the post and ReplyFragment provides the
 * reply input, and both are added to the same frame container. onInitListeners reads the title and
 * subject_id extras and passes the id to the reply fragment, then onContextReady starts
 * ForumPostLoader for that id with a SubjectDetailCallback. Reply requests from the content flow
 * through onReplyComment into the input, and onSubjectLoaded hands the new reply to the detail
 * view and clears the input's photos. When fullScreenEnabled is set, orientation changes switch
 * the action bar, the window fullscreen flag and the reply input together through
 * setActionbarVisibility.
 */
package com.garnorio.ccpay.app.community;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.garnorio.ccpay.request.api.loader.ForumPostLoader;
import com.garnorio.ccpay.app.base.BaseLoadingFragmentActivity;
import com.garnorio.ccpay.community.detail.SubjectDetailFragment;
import com.garnorio.ccpay.reply.emoji.ReplyFragment;
import com.garnorio.ccpay.model.Comment;
import com.garnorio.ccpay.model.CommunityCommentBean;
import com.garnorio.ccpay.text.touch.CommentActionListener;
import com.garnorio.ccpay.text.touch.SpanTouchTarget;
import com.garnorio.ccpay.text.touch.UserSpan;

/**
 * 主题内容详情页面
 * 
 */
public class CommunitySubjectDetailActivity extends BaseLoadingFragmentActivity implements
		SpanTouchTarget, CommentActionListener {

	/**
	 * Read from the "subject_id" extra; both the reply fragment and the loader use it.
	 */
	String subjectId;

	/**
	 * 主题的详情页
	 */
	SubjectDetailFragment subjectFragment;
	/**
	 * 回复内容输入类
	 */
	private ReplyFragment replyFragment;

	/**
	 * 是否打开全屏
	 */
	boolean fullScreenEnabled;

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
		// 主题详情页
		subjectFragment = new SubjectDetailFragment();

		// The detail fragment reports reply actions to this activity, which forwards them to
		// onReplyComment.
		subjectFragment.setListener(this);
		// 评论输入界面
		replyFragment = new ReplyFragment();
		replyFragment.setOnReplyCommentAction(this);

		// 嵌入到界面
		int viewId = getIdResource("layout_framelayout");
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Both fragments go into the same container in one transaction.
		transaction.add(viewId, subjectFragment);
		transaction.add(viewId, replyFragment);
		transaction.commit();
	}

	@Override
	protected final void initPagerContent() {

	}

	@Override
	protected final void onInitListeners() {
		String title = getIntent().getStringExtra("subject_title");
		if (TextUtils.isEmpty(title)) {
			// Falls back to a fixed title when the extra is missing or empty.
			title = "贴子详情";
		}
		setTitle(title);
		subjectId = getIntent().getStringExtra("subject_id");
		// The reply fragment gets the id before any loading starts.
		replyFragment.setSubjectId(subjectId);
	}

	/**
	 * 获取内容数据的异步线程
	 */
	ForumPostLoader subjectTask;

	@Override
	protected final void onContextReady(android.content.Context context) {
		// Relies on subjectId having already been read in onInitListeners.
		subjectTask = new ForumPostLoader(mContext, subjectId, new SubjectDetailCallback(CommunitySubjectDetailActivity.this));
		subjectTask.send();
	}

    @Override
    protected final void setSelection(int position, boolean isSelected) {

    }

    @Override
	public final void onReplyComment(String replayType, String id, String nickName) {
		if (replyFragment != null) {
			// Forwards the reply type, id and nickname so the input can prefill its text.
			replyFragment.insertText(replayType, id, nickName);
		}
	}

	@Override
	public void onBackPressed() {
		// The detail fragment gets the back press first, then the reply input, and the activity
		// closes only if neither one handles it.
		if (subjectFragment != null && subjectFragment.handleBack()) {
			return;
		}
		if (replyFragment != null && replyFragment.onBackPressed()) {
			return;
		}
		super.onBackPressed();
	}

	@Override
	public final void onSubjectLoaded(Comment subject, CommunityCommentBean comment) {
		if (subjectFragment != null) {
			// The new reply is added to the visible post, and the photos attached in the input are
			// cleared.
			subjectFragment.onReplyAdded(subject, comment);
		}
		if (replyFragment != null) {
			replyFragment.clearPhotos();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// 如果页面被销毁,不处理
		if (isFinishing()) {
			return;
		}
		// 是否开启了全屏模式
		if (fullScreenEnabled) {
			// 当前是否横屏
			boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
			// The header keeps its current fullscreen state until the video is ready, and after
			// that it follows the orientation. For example, landscape with a ready video gives
			// true, which hides the action bar.
			boolean headerFullScreen = subjectFragment.isFullScreen();
			if (subjectFragment.isVideoReady()) {
				// 视频准备好后才跟随横屏切换全屏
				headerFullScreen = isLandscape;
			}
			subjectFragment.setFullScreen(headerFullScreen);
			subjectFragment.setHeaderFullScreen(headerFullScreen);
			int actionbarVisibility = headerFullScreen ? View.GONE : View.VISIBLE;
			setActionbarVisibility(actionbarVisibility);
		}
	}

	@Override
	public final void setActionbarVisibility(int visibility) {
		// Every call hides the keyboard. VISIBLE clears the window fullscreen flag and shows the
		// reply input, and any other value sets the flag and hides the input.
		super.setActionbarVisibility(visibility);
		if (subjectFragment != null) {
			subjectFragment.setChildrenVisibility(visibility);
		}
		replyFragment.hideKeyboard();
		if (visibility == View.VISIBLE) {
			WindowManager.LayoutParams attrs = getWindow().getAttributes();
			// Clears just the fullscreen bit and leaves the other window flags as they are.
			attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(attrs);
			setReplyVisible(true);
		} else {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setReplyVisible(false);
		}
	}

	private void setReplyVisible(boolean isVisible) {
		// Showing or hiding happens in its own committed transaction for each call.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (isVisible) {
			transaction.show(replyFragment);
		} else {
			transaction.hide(replyFragment);
		}
		transaction.commit();
	}

	@Override
	public final UserSpan getSpan() {
		// No span is supplied by this activity, so null is returned.
		return null;
	}

	@Override
	public final boolean isPressed() {
		return false;
	}

	@Override
	protected final void onReleaseLoadingContent() {
		subjectId = null;
		if (subjectFragment != null) {
			// The cast picks the CommentActionListener overload of setListener for the null
			// argument.
			subjectFragment.setListener((CommentActionListener) null);
			subjectFragment = null;
		}
		if (replyFragment != null) {
			replyFragment.setOnReplyCommentAction(null);
			replyFragment = null;
		}
		subjectTask = null;
	}
}
