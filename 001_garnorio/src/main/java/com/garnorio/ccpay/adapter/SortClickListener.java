/*
 * Flips the comment adapter's sortByTime flag on a header click, updates the header text to match
 * and tells the sort listener the new order: "floor_desc" when sorting by time, an empty string
 * otherwise.
 */
package com.garnorio.ccpay.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.garnorio.pay.sdk.community.R;

/**
 * 排序点击事件
 * 
 */
class SortClickListener implements OnClickListener {
	
	final CommentAdapter adapter;
	final Context context;
	final TextView header;
	
	SortClickListener(CommentAdapter adapter,Context context,TextView header){
		this.adapter = adapter;
		this.context = context;
		this.header = header;
	}

	@Override
	public void onClick(View view) {
		// The flag is flipped first, so the text and sort type below describe the new order.
		adapter.sortByTime = !adapter.sortByTime;
		String sortType = adapter.sortByTime ? "floor_desc" : "";
		String orderString = adapter.sortByTime ? context.getString(R.string.lion_text_community_comment_sort_by_time) : context.getString(R.string.lion_text_community_comment_sort_by_num);
		header.setText(orderString);
		if(null != adapter.listener){
			adapter.listener.onSortChanged(sortType);
		}
	}

}
