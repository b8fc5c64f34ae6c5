/*
 * Handles the first-page response for PostListFragment: the data is a ResultPair whose second
 * element is the list of posts, which is appended and shown. A page of exactly 10 items turns on
 * load more, and a failure shows the network error view.
 */
package com.garnorio.ccpay.community.detail;

import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.pay.sdk.community.R;

import java.util.List;

/**
 * 帖子列表请求回调
 *
 */
class PostListLoadCallback extends ResponseCallback {
	final PostListFragment fragment;
	
	PostListLoadCallback (PostListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onSuccess(Object data) {
		List items = (List) ((ResultPair) data).second;
		fragment.appendData(items);
        fragment.notifyDataSetChanged();
		// Exactly 10 items counts as a full page; 7 items would leave load more off.
		if ( 10 == items.size() ) {
			fragment.enableLoadMore();
        }
		
		// An empty-state message is only set for the video and recommend filters. Other filters
		// show the (empty) content.
		if ( fragment.isEmpty() ) {
    		// 设置空数据提示
    		if ("v3-video-new".equals(fragment.filterType)) {
    			fragment.showEmptyMessage(fragment.getString(R.string.lion_text_community_no_video));
    			
    		} else if ("v3-recommend-new".equals(fragment.filterType)) {
    			fragment.showEmptyMessage(fragment.getString(R.string.lion_text_community_no_essence));
    		} else {
    			fragment.showContent();
    		}
    		
    	} else {
    		fragment.showContent();
    	}
	}
	
	@Override
	public void onFailure(int errorCode, String msg) {
		fragment.showNetworkError();
	}
}
