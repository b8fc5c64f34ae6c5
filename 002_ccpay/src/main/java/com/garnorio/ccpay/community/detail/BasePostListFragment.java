/*
 * Shows a paged list of posts for one plate id and channel, and both values must be set through
 * setParams before any request is sent. The first page and each refresh go through requestData,
 * which builds a SubjectListBySection request with a RefreshCallback. Scrolling past the end goes
 * through onLoadMore and onScrollIdle, which use a LoadMoreCallback instead. The refreshLoader and
 * moreLoader fields also act as in-flight flags: each is non-null while its request is pending,
 * and the matching callback's onFinish sets it back to null.
 */
package com.garnorio.ccpay.community.detail;

import android.content.Context;
import android.widget.ListView;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.adapter.CommunitySubjectAdapter;
import com.garnorio.ccpay.adapter.ListBaseAdapter;
import com.garnorio.ccpay.fragment.CustomListFragment;
import com.garnorio.ccpay.e.b.forum.SubjectListBySection;
import com.garnorio.ccpay.util.ToastUtils;

/**
 * 帖子列表的基类
 * 用于加载指定id和类型的帖子列表
 * 
 */
public class BasePostListFragment extends CustomListFragment {

	/** 板块id */
	private String plateId;
	/**
	 * 板块帖子的栏目
	 */
	String channel;

	/**
	 * 刷新数据的请求
	 */
	SubjectListBySection refreshLoader;
	/**
	 * 加载更多数据的请求
	 */
	SubjectListBySection moreLoader;

	/**
	 * 记录是否添加了头部布局 以及是否显示时间
	 */
	protected boolean headerAdded;

	@Override
	protected void onListReady(ListView list) {
		super.onListReady(list);
		// 替换颜色
		list.setDivider(getResources().getDrawable(
				ToastUtils.getResourceId(hostContext, "common_basic_bg", "color")));
		// 设置分割线高度
		list.setDividerHeight(CommonUtils.dpToPx(hostContext, 7.5f));
	}

	@Override
	protected final ListBaseAdapter createAdapter() {
		CommunitySubjectAdapter communitySubjectAdapter = new CommunitySubjectAdapter(hostContext, getDataList());
		// 隐藏板块
		communitySubjectAdapter.hidePlate();
		// 判断是否添加了头部，然后决定是否显示时间
		communitySubjectAdapter.setShowUpdateTime(headerAdded);
		return communitySubjectAdapter;
	}

	@Override
	protected void onContextReady(Context context) {
		requestData(context);
	}

	public final void refresh(Context context) {
		clearData();
		unregisterScrollListener();
		notifyDataSetChanged();
		showLoading();
		requestData(context);
	}

	/**
	 * 请求数据
	 * @param context
	 */
	private void requestData(Context context) {
		// A non-null refreshLoader means a refresh is still pending, so a second call only shows a
		// toast and sends nothing.
		if (refreshLoader == null) {
			refreshLoader = new SubjectListBySection(context,
					plateId, channel, getNextPage(), new RefreshCallback(this));
			refreshLoader.send();
		} else {
			ToastUtils.showShortToast(hostContext, "请不要频繁刷新~");
		}
	}

	@Override
	protected final void onLoadMore() {
		super.onLoadMore();
		// Skips when a load-more request is already pending; LoadMoreCallback.onFinish clears
		// moreLoader so the next one can start.
		if (moreLoader == null) {
			setFooterVisible(true);
			onScrollIdle();
		}
	}

	@Override
	protected final void onScrollIdle() {
		super.onScrollIdle();
		moreLoader = new SubjectListBySection(hostContext,
				plateId, channel, getNextPage(), new LoadMoreCallback(this));
		moreLoader.send();
	}

	/**
	 * 设置板块id和栏目
	 *
	 * @param plateId 板块id
	 * @param channel 栏目id
	 */
	public final void setParams(String plateId, String channel) {
		this.plateId = plateId;
		this.channel = channel;
	}

	@Override
	protected void onReleaseCustom() {
		channel = null;
		plateId = null;
		refreshLoader = null;
		moreLoader = null;
	}

	/**
	 * 供回调隐藏底部加载视图
	 */
	static void hideFooter(BasePostListFragment fragment) {
		fragment.setFooterVisible(false);
	}

}
