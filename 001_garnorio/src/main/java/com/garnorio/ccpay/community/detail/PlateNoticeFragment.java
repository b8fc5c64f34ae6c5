/*
 * Shows a plate's posts and notices from data passed in through addData, without the network
 * request its parent's loadData makes. loadData appends the stored items to the list and then
 * turns each notice into a row in a header above the list. addData must therefore run before
 * loadData for anything to appear. The header is dropped when there are no notices.
 */
package com.garnorio.ccpay.community.detail;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garnorio.ccpay.bean.SubjectBean;
import com.garnorio.pay.sdk.community.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 板块详情中的公告
 *
 */
public class PlateNoticeFragment extends PostListFragment {
	/** 接口返回的数据 */
	private List items = new ArrayList();
	/**
	 * Raw list of SubjectBean notices; populateNotices turns each one into a header row.
	 */
	private List notices = new ArrayList();
	
	private LinearLayout headerLayout;
	
	public void addData(List items, List notices) {
		this.items.addAll(items);
		this.notices.addAll(notices);
	}
	
	@Override
	protected void onListViewCreated(ListView listView) {
		super.onListViewCreated(listView);
		headerLayout = new LinearLayout(activity);
		headerLayout.setOrientation(LinearLayout.VERTICAL);
		headerLayout.setBackgroundResource(R.drawable.lion_common_frame_two_nor);
		listView.addHeaderView(headerLayout);
		// Read by PostListFragment.createAdapter, where it turns on update times in the adapter.
		highlightOnly = true;
	}
	
	@Override
	protected void loadData(Context context) {
		appendData(items);
		
		if ( isEmpty() ) {
			showEmptyMessage("");
		} else {
			showContent();
			// Exactly 10 items counts as a full page, so more may exist and paging is enabled.
			if (getDataCount() == 10)
				enableLoadMore();
	        notifyDataSetChanged();
		}
		
		// 渲染公告内容
		populateNotices();
	}
	
	private void populateNotices() {
		if ( !notices.isEmpty() ) {
			
			for ( int i = 0; i < notices.size(); i++ ) {
				SubjectBean notice = (SubjectBean) notices.get(i);
				
				addNoticeItem(notice);
			}
			
		} else {
			removeHeader(headerLayout);
		}
	}
	
	private void addNoticeItem(final SubjectBean notice) {
		// A divider line comes before every notice row, the first one included.
		View line = CommonUtils.inflateView(activity, R.layout.lion_layout_line);
		headerLayout.addView(line);
		
		View item = CommonUtils.inflateView(activity, R.layout.lion_activity_community_plate_detail_notice_item);
		TextView title = (TextView) item.findViewById(R.id.lion_activity_community_plate_detail_notice_item_title);
		ImageView arrow = (ImageView) item.findViewById(R.id.lion_activity_community_plate_detail_notice_item_arrow);
		title.setText(notice.subjectTitle.trim());
		// The row shows no arrow; the whole row is clickable and opens the notice's subject.
		arrow.setVisibility(View.GONE);
		item.setOnClickListener(new PlateNoticeClickListener(this, notice));
		headerLayout.addView(item);
	}
	
	@Override
	protected void onReleaseCustomViews() {
		super.onReleaseCustomViews();
		
		if (this.items != null) {
			this.items.clear();
			this.items = null;
		}
	}
}
