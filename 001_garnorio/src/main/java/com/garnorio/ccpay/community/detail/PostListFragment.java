/*
 * Paged list of posts for one plate and filter type, shown with SubjectAdapter. setQuery must
 * supply the plate id and filter before loading. The first page is requested through
 * PostListLoadCallback, and later pages, triggered when the list reaches its bottom, through
 * NextPageCallback. reload empties the list and shows the loading state before requesting again.
 */
package com.garnorio.ccpay.community.detail;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.content.Context;
import android.widget.ListView;

import com.garnorio.ccpay.adapter.ListItemAdapter;
import com.garnorio.ccpay.adapter.SubjectAdapter;
import com.garnorio.ccpay.fragment.base.BaseCustomListFragment;
import com.garnorio.ccpay.fragment.base.NextPageCallback;
import com.garnorio.ccpay.e.b.forum.SubjectListBySection;
import com.garnorio.pay.sdk.community.R;

/**
 * 帖子列表页
 *
 */
public class PostListFragment extends BaseCustomListFragment {
	/** 板块id */
	private String plateId;
	/** 板块过滤类型 */
	String filterType;
	
	/**
	 * Read once in createAdapter to turn on update times, so a subclass must set it before the
	 * adapter is built.
	 */
	protected boolean highlightOnly;
	
	@Override
	protected void onListViewCreated(ListView listView) {
		super.onListViewCreated(listView);
        listView.setDivider(getResources().getDrawable(R.color.lion_common_basic_bg));
        listView.setDividerHeight(CommonUtils.dpToPx(activity, 7.5f));
	}
	
	@Override
	protected ListItemAdapter createAdapter() {
		SubjectAdapter adapter = new SubjectAdapter(activity, getDataList());
		adapter.setHidePlate(true);
		adapter.setShowUpdateTime(highlightOnly);
		return adapter;
	}
	
	@Override
	protected void loadData(Context context) {
		requestData(context);
	}
	
	public void reload(Context context) {
		clearData();
		// Load more is switched off so no next-page request fires while the list is empty and
		// reloading.
		disableLoadMore();
        notifyDataSetChanged();
        showLoading();
        requestData(context);
	}
	
	public void requestData(Context context) {
        SubjectListBySection bean = new SubjectListBySection(context,
        		plateId,
        		filterType,
        		getNextPage(),
        		new PostListLoadCallback(this));
        bean.execute();
	}
	
	@Override
	protected void onReachBottom() {
		super.onReachBottom();
		// The footer loading flag stops a second next-page request from being issued while one is
		// still running.
		if ( !isFooterLoading() ) {
			setFooterLoading(true);
			loadNextPage();
		}
	}
	
	@Override
	protected void loadNextPage() {
        SubjectListBySection bean = new SubjectListBySection(activity,
        		plateId,
        		filterType,
        		getNextPage(),
        		new NextPageCallback(this));
        
        bean.execute();
	}
	
	public void setQuery(String plateId, String filterType) {
		this.plateId = plateId;
		this.filterType = filterType;
	}
	
	@Override
	protected void onReleaseCustomViews() {
		filterType = null;
		plateId = null;
	}
}
