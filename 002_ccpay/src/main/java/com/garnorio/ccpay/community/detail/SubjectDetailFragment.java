/*
 * Shows the comments of one post beneath a SubjectHeaderView, which renders the post itself inside
 * the list header. The first comments and the plate id arrive through setPlateData and are shown
 * by onContextReady. Further pages come from SubjectCommentListRequest, sent by onScrollIdle, and
 * changeOrder reloads the list in a new order. SubjectLoadMoreCallback and SubjectRefreshCallback
 * write results back and clear moreLoader or refreshLoader when done. Video state and back presses
 * are forwarded to the header, and setFullScreen parks the comments in pendingItems while the
 * video fills the screen, then restores them.
 */
package com.garnorio.ccpay.community.detail;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garnorio.ccpay.adapter.CommentAdapter;
import com.garnorio.ccpay.adapter.CommentCallback;
import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.adapter.ListBaseAdapter;
import com.garnorio.ccpay.fragment.FooterListFragment;
import com.garnorio.ccpay.model.Comment;
import com.garnorio.ccpay.model.CommunityCommentBean;
import com.garnorio.ccpay.model.Post;
import com.garnorio.ccpay.e.b.forum.SubjectCommentListRequest;
import com.garnorio.ccpay.util.ToastUtils;
import com.garnorio.ccpay.text.touch.CommentActionListener;
import com.garnorio.ccpay.text.touch.ReplyListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子详情界面
 * 
 */
public final class SubjectDetailFragment extends FooterListFragment
		implements CommentCallback, ReplyListener, CommentActionListener {

	/**
	 * 刷新数据的请求
	 */
	SubjectCommentListRequest refreshLoader;
	/**
	 * 加载更多数据的请求
	 */
	SubjectCommentListRequest moreLoader;
	/**
	 * 待显示的评论
	 */
	private List<Comment> pendingItems = new ArrayList<>();
	/**
	 * 排序方式
	 */
	private String order;
	/**
	 * 板块id
	 */
	private String plateId;
	/**
	 * 回调
	 */
	private CommentActionListener listener;
	/**
	 * 列表
	 */
	private ListView listView;

	/**
	 * 帖子详情的头部
	 */
	private SubjectHeaderView headerView;

	@Override
	protected final void onListReady(ListView list) {
		super.onListReady(list);

		// Kept so setFullScreen can later change the divider height and padding.
		this.listView = list;

		// 创建一个容器用于作为列表的头显示帖子详情
		View headerContainer = CommonUtils.inflateView(hostContext, ToastUtils.getResourceId(hostContext, "layout_framelayout", "layout"));
		// initViews adds the header fragment to a container with this id, so this view must be in
		// the list's hierarchy when that transaction runs.
		headerContainer.setId(ToastUtils.getResourceId(hostContext, "activity_community_subject_detail_header_content", "id"));
		// 加入到列表里
		list.addHeaderView(headerContainer);
		// 替换颜色
		list.setDivider(getResources().getDrawable(ToastUtils.getResourceId(hostContext, "common_transparent", "color")));
		// 设置ListView的属性
		list.setDividerHeight(CommonUtils.dpToPx(hostContext, 7.5f));
		list.setPadding(0, 0, 0, CommonUtils.dpToPx(hostContext, 50));
	}

	@Override
	protected final ListBaseAdapter createAdapter() {
		// 创建数据适配器
		return new CommentAdapter(hostContext, getDataList(), this);
	}

	@Override
	protected final void initViews(View contentView) {
		super.initViews(contentView);
		// 创建帖子详情的头部的碎片
		headerView = new SubjectHeaderView();
		// 加入到列表里
		FragmentManager fragmentManager = getChildFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.add(ToastUtils.getResourceId(hostContext, "activity_community_subject_detail_header_content", "id"), headerView);
		// commit is asynchronous, so headerView's views may not exist right after this;
		// setHeaderNoComment relies on SubjectHeaderView storing the value until its views are
		// created.
		fragmentTransaction.commit();
	}

	@Override
	public final void onReplyAdded(Comment floor, CommunityCommentBean reply) {
		if (floor != null) {
			// 评论成功之后显示作为第一条
			// 判断当前排序方式是时间最新
			if ("floor_desc".equals(order)) {
				// 添加到第一个位置
				if (null != dataList) {
					dataList.add(0, floor);
				}
			} else {
				addItem(floor);
			}
			// 设置头部状态
			setHeaderNoComment(false);
			// 通知更新数据
			notifyDataSetChanged();
			// 显示内容
			showContent();
		}
	}

	@Override
	public final void forwardCallback(final String source, final String subjectId, final String sectionId) {
		if (null != listener) {
			listener.forwardCallback(source, subjectId, sectionId);
		}
	}

	public final void setListener(CommentActionListener listener) {
		this.listener = listener;
	}

	/**
	 * 设置要显示的帖子
	 *
	 * @param subject
	 */
	public final void setSubject(Post subject) {
		// Re-runs the header's onContextReady, which dereferences its views and the subject, so
		// this must come after the header views exist and with a non-null subject.
		if (headerView != null) {
			headerView.subject = subject;
			headerView.onContextReady(hostContext);
		}
	}

	@Override
	public final boolean handleBackPressed() {
		if (headerView != null) {
			return headerView.handleBackPressed();
		}
		return false;
	}

	public final boolean isVideoReady() {
		if (headerView != null) {
			return headerView.videoFragment != null && headerView.videoFragment.videoView.isReady();
		}
		return false;
	}

	public final boolean isFullScreen() {
		if (headerView != null) {
			return headerView.videoFragment != null && headerView.videoFragment.videoView.isFullScreen();
		}
		return false;
	}

	public final void setFullScreen(boolean fullScreen) {
		// 设置视频界面是否全屏
		if (headerView != null) {
			if (headerView.videoFragment != null && headerView.videoFragment.videoView != null) {
				headerView.videoFragment.videoView.setFullScreen(fullScreen);
			}
		}

		// pendingItems is null after releaseExtra; in that case only the video and list styling
		// are updated.
		if (pendingItems != null) {
			if (fullScreen) {
				// 隐藏无评论的提示
				setHeaderNoComment(false);
				// 保存当前的评论
				pendingItems.clear();
				// Entering full screen moves every comment into pendingItems and empties the list,
				// so only the header with the video remains.
				pendingItems.addAll(getDataList());
				// 清空数据
				clearData();
				unregisterScrollListener();
				notifyDataSetChanged();
			} else {
				// 不全屏的时候，显示之前的数据
				addAll(pendingItems);
				// 处理底部加载更多
				if (getDataCount() % 10 == 0) {
					registerScrollListener();
				}
				setHeaderNoComment(isEmpty());
				notifyDataSetChanged();
				// 移除持有的引用
				pendingItems.clear();
			}
		}

		if (listView != null) {
			// Leaving full screen restores the 7.5dp divider and 50dp bottom padding set in
			// onListReady; both are 0 in full screen.
			listView.setDividerHeight(fullScreen ? 0 : CommonUtils.dpToPx(hostContext, 7.5f));
			listView.setPadding(0, 0, 0, fullScreen ? 0 : CommonUtils.dpToPx(hostContext, 50));
		}
	}

	public final void setHeaderFullScreen(boolean fullScreen) {
		if (headerView != null && headerView.headerContainer != null) {
			// 全屏时保存头部的内边距以及视频容器的高度和外边距，退出全屏时恢复
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerView.videoContainer.getLayoutParams();
			int paddingLeft = 0;
			int paddingTop = 0;
			int paddingRight = 0;
			int paddingBottom = 0;
			if (fullScreen) {
				headerView.savedHeight = headerView.videoContainer.getHeight();
				headerView.savedPaddingLeft = headerView.headerContainer.getPaddingLeft();
				headerView.savedPaddingTop = headerView.headerContainer.getPaddingTop();
				headerView.savedPaddingRight = headerView.headerContainer.getPaddingRight();
				headerView.savedPaddingBottom = headerView.headerContainer.getPaddingBottom();
				headerView.savedTopMargin = layoutParams.topMargin;
				headerView.savedBottomMargin = layoutParams.bottomMargin;
				layoutParams.height = headerView.getResources().getDisplayMetrics().heightPixels;
			} else {
				// These values come from the last call with true; before any such call the saved
				// fields are still 0.
				layoutParams.height = headerView.savedHeight;
				layoutParams.topMargin = headerView.savedTopMargin;
				layoutParams.bottomMargin = headerView.savedBottomMargin;
				paddingLeft = headerView.savedPaddingLeft;
				paddingTop = headerView.savedPaddingTop;
				paddingRight = headerView.savedPaddingRight;
				paddingBottom = headerView.savedPaddingBottom;
			}
			headerView.headerContainer.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		}
	}

	public final void setChildrenVisibility(int visibility) {
		if (headerView != null && headerView.headerContainer != null) {
			// 设置头部视频之外的view的可见性
			for (int i = 0; i < headerView.headerContainer.getChildCount(); i++) {
				View child = headerView.headerContainer.getChildAt(i);
				// Compares ids so every header child except the video container takes the new
				// visibility.
				if (child.getId() != headerView.videoContainer.getId()) {
					child.setVisibility(visibility);
				}
			}
		}
	}

	@Override
	protected final void releaseExtra() {
		listener = null;
		order = null;
		plateId = null;
		refreshLoader = null;
		moreLoader = null;
		if (pendingItems != null) {
			pendingItems.clear();
			pendingItems = null;
		}
		listView = null;
		headerView = null;
	}

	@Override
	protected final void onContextReady(Context context) {
		// 设置数据
		addAll(pendingItems);

		// 设置评论状态
		boolean hasCommentItem = isEmpty();

		// The flag is true when the list is empty, which makes the header show its no-comment
		// hint.
		setHeaderNoComment(hasCommentItem);
		// 通知更新数据
		notifyDataSetChanged();
		int itemCount = getDataCount();
		// 显示内容
		showContent();
		// Scroll loading starts only when exactly 10 comments were handed in.
		if (itemCount == 10) {
			// 注册滑动监听器
			registerScrollListener();
		}
	}

	@Override
	protected final void onLoadMore() {
		super.onLoadMore();
		// 如果未在加载中，加载更多
		if (moreLoader == null) {
			onScrollIdle();
		}
	}

	@Override
	protected final void onScrollIdle() {
		super.onScrollIdle();
		setFooterVisible(true);
		moreLoader = new SubjectCommentListRequest(hostContext,
				plateId, order, getNextPage(), new SubjectLoadMoreCallback(this));
		moreLoader.send();
	}

	/**
	 * 设置是否显示头部评论
	 * 
	 * @param isEmpty 是否是空
	 */
	protected final void setHeaderNoComment(boolean isEmpty) {
		if (null != headerView) {
			headerView.setNoCommentVisible(isEmpty);
		}
	}

	@Override
	protected final void resetSortType() {
		super.resetSortType();
		this.order = "";
	}

	@Override
	public final void changeOrder(String order) {
		// order is stored before the request, so onReplyAdded and later load-more requests use the
		// same order as the reloaded list.
		this.order = order;
		clearData();
		unregisterScrollListener();
		notifyDataSetChanged();
		// SubjectRefreshCallback reads the result from refreshLoader and clears it in onFinish.
		refreshLoader = new SubjectCommentListRequest(hostContext,
				plateId, this.order, getNextPage(), new SubjectRefreshCallback(this));
		refreshLoader.send();
	}

	/**
	 * 设置板块相关接口
	 *
	 * @param plates  待显示的评论
	 * @param plateId 板块id
	 */
	public final void setPlateData(List<Comment> plates, String plateId) {
		// plateId feeds every later SubjectCommentListRequest; the comments build up in
		// pendingItems until onContextReady shows them.
		this.plateId = plateId;
		// 保存待显示的评论
		this.pendingItems.addAll(plates);
	}

	/**
	 * 供回调隐藏底部加载视图
	 */
	static void hideFooter(SubjectDetailFragment fragment) {
		fragment.setFooterVisible(false);
	}
}
