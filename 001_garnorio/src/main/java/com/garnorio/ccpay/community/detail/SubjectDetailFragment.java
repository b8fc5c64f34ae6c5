/*
 * Comment list for one post, with SubjectHeaderFragment hosted in a list header view to show the
 * post itself and its video. The host passes the first page through addReplies and the post
 * through bindSubject; loadData shows that page, and later pages and sort changes are fetched with
 * SubjectCommentListRequest. It also passes video full-screen changes on to the header. While full
 * screen, it parks the loaded comments in replies and empties the list, then puts them back on
 * exit.
 */
package com.garnorio.ccpay.community.detail;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ListView;

import com.garnorio.ccpay.adapter.CommentAdapter;
import com.garnorio.ccpay.adapter.CommentSortListener;
import com.garnorio.ccpay.adapter.ListItemAdapter;
import com.garnorio.ccpay.bean.CommentBean;
import com.garnorio.ccpay.bean.ReplyBean;
import com.garnorio.ccpay.bean.SubjectDetailBean;
import com.garnorio.ccpay.fragment.base.BaseFooterListFragment;
import com.garnorio.ccpay.fragment.base.NextPageCallback;
import com.garnorio.ccpay.e.b.forum.SubjectCommentListRequest;
import com.garnorio.ccpay.link.CommentActionListener;
import com.garnorio.ccpay.link.SubjectCallback;
import com.garnorio.pay.sdk.community.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子详情页
 *
 */
public class SubjectDetailFragment extends BaseFooterListFragment implements CommentSortListener, SubjectCallback, CommentActionListener {
	/** 话题头部视频等 */
	private SubjectHeaderFragment headerFragment;
	/** 话题id */
	private String subjectId;
	/** 评论回复列表 */
    private List replies = new ArrayList();
    /**
     * Kept so setFullScreen can later change the list's divider height and padding.
     */
    private ListView listView2;
    /** 评论事件回调 */
    private CommentActionListener listener;
    
    /** 回复排序方式 */
	private String sortOrder;
	
	@Override
	protected void onListViewCreated(ListView listView) {
		super.onListViewCreated(listView);
		listView2 = listView;
		
		// 头部
        View header = CommonUtils.inflateView(activity, R.layout.lion_layout_framelayout);
        // initViews adds SubjectHeaderFragment into this fixed id through the child fragment
        // manager.
        header.setId(R.id.lion_activity_community_subject_detail_header_content);
        listView.addHeaderView(header);
        
        listView.setDivider(getResources().getDrawable(R.color.lion_common_transparent));
        listView.setDividerHeight(CommonUtils.dpToPx(activity, 7.5f));
        
        listView.setPadding(0, 0, 0, CommonUtils.dpToPx(activity, 50));
	}
	
    @Override
    protected ListItemAdapter createAdapter() {
    	CommentAdapter adapter = new CommentAdapter(activity, getDataList(), this);
		return adapter;
    }
	
	@Override
	protected void initViews(View v) {
		super.initViews(v);
		
		headerFragment = new SubjectHeaderFragment();
    	FragmentManager fm = getChildFragmentManager();
    	FragmentTransaction transaction = fm.beginTransaction();
    	transaction.add(R.id.lion_activity_community_subject_detail_header_content, headerFragment);
    	transaction.commit();
	}

	@Override
	protected void loadData(Context context) {
		// replies holds the page passed in by addReplies; exactly 10 items turns on load more
		// below.
		appendData(replies);
		
		setNoCommentVisible(isEmpty());
        notifyDataSetChanged();
        int count = getDataCount();
        showContent();
        if ( count == 10 )
        	enableLoadMore();
	}
	
	public void addReplies(List data, String id) {
		// The id is kept for later loadReplies and loadNextPage requests.
		subjectId = id;
		replies.addAll(data);
	}
	
	protected void setNoCommentVisible(boolean visible) {
		if ( headerFragment != null )
			headerFragment.setNoCommentVisible(visible);
	}
	
	@Override
	protected void onEmptyState() {
		super.onEmptyState();
		sortOrder = "";
	}
	
	/**
     * 加载回复
     */
    public void loadReplies() {
        SubjectCommentListRequest bean = new SubjectCommentListRequest(activity,
        		subjectId,
        		sortOrder,
        		getNextPage(),
        		new SubjectReplyLoadCallback(this));

        bean.execute();
    }
    
    @Override
    protected void onReachBottom() {
    	super.onReachBottom();
    	// Only one next-page request runs at a time: the footer flag is set before the request and
    	// checked here.
    	if ( !isFooterLoading() ) {
	    	setFooterLoading(true);
			loadNextPage();
    	}
    }

    @Override
    protected void loadNextPage() {
		super.loadNextPage();
        SubjectCommentListRequest bean = new SubjectCommentListRequest(activity,
        		subjectId,
        		sortOrder,
        		getNextPage(),
        		new NextPageCallback(this));

        bean.execute();
    }

	@Override
	public void onSortChanged(String sort) {
		// 清空列表之后要重新加载数据
		sortOrder = sort;
		// The list is emptied before loadReplies so that results in the new order replace the old
		// ones instead of following them.
		clearData();
		disableLoadMore();
        notifyDataSetChanged();
        loadReplies();
	}
	
	@Override
	public void onReplyAdded(CommentBean comment, ReplyBean reply) {
		if ( null == comment )
			return;
		// Descending floor order puts the newest comment on top, so it is inserted at index 0.
		if ( "floor_desc".equals(sortOrder) ) {
			insertItem(0, comment);
		} else {
			// Ascending order: the comment is appended only if the loaded list is empty or ends in
			// a partial page. A count that is a nonzero multiple of 10 means more pages may be
			// unloaded, so load more is turned on instead and the comment arrives with a later
			// page. For example, 23 items appends it and 20 items does not.
			if ( 0 == getDataCount() )
				addItem(comment);
			else if ( 0 != (getDataCount() % 10) )
				addItem(comment);
			else if ( 0 == (getDataCount() % 10) ) {
				enableLoadMore();
			}
		}
		setNoCommentVisible(false);
        notifyDataSetChanged();
        showContent();
	}

	@Override
	public void onReply(String subjectId, String commentId, String userId) {
		if ( listener != null )
			listener.onReply(subjectId, commentId, userId);
	}

	public void setListener(CommentActionListener listener) {
		this.listener = listener;
	}
	
	public void bindSubject(SubjectDetailBean subject) {
		if ( headerFragment != null ) {
			headerFragment.setSubject(subject);
			headerFragment.loadData(activity);
		}
	}
	
	@Override
	public boolean onBackPressed() {
		// Back is consumed only when the header handles it, as when it leaves video full screen.
		return (headerFragment != null && headerFragment.onBackPressed());
	}
	
	public boolean isFullScreen() {
		return ( headerFragment != null && headerFragment.isFullScreen() );
	}
	
	public boolean isVideoPlaying() {
		return ( headerFragment != null && headerFragment.isVideoPlaying() );
	}
	
	/** 内部视频播放器状态切换 */
	public void setFullScreen(boolean cond) {
		if ( headerFragment != null ) {
			headerFragment.setFullScreen(cond);
		}
		// replies is null after onReleaseListViews, which skips the list swap.
		if ( replies != null ) {
			if (cond) {
				// 进入全屏，隐藏列表
				setNoCommentVisible(false);
				// Entering full screen: the shown comments are moved into replies and the list is
				// emptied, so the list holds no comment rows while the video is full screen.
				this.replies.clear();
				this.replies.addAll(getDataList());
				clearData();
				disableLoadMore();
				notifyDataSetChanged();
	    	} else {
	    		// 恢复列表，重新显示内容
				appendData(this.replies);
				if (getDataCount() % 10 == 0)
					enableLoadMore();
				setNoCommentVisible(isEmpty());
				notifyDataSetChanged();
				this.replies.clear();
	    	}
		}
		if ( listView2 != null ) {
			// The 7.5dp and 50dp values match the ones set in onListViewCreated.
			listView2.setDividerHeight(cond ? 0 : CommonUtils.dpToPx(activity, 7.5f));
			if ( cond ) {
				listView2.setPadding(0, 0, 0, 0);
			} else {
				listView2.setPadding(0, 0, 0, CommonUtils.dpToPx(activity, 50));
			}
		}
	}
	
	/** 内部视频播放器状态切换 */
	public void setVideoFullScreenLayout(boolean cond) {
		if ( headerFragment != null ) {
			headerFragment.setVideoFullScreenLayout(cond);
		}
	}
	
	/** 内部视频播放器状态切换 */
	public void setChildrenVisibility(int visibility) {
		if ( headerFragment != null ) {
			headerFragment.setChildrenVisibility(visibility);
		}
	}
    
    @Override
    protected void onReleaseListViews() {
    	listener = null;
    	sortOrder = null;
    	subjectId = null;
    	if ( replies != null ) {
			replies.clear();
			replies = null;
		}
    	listView2 = null;
    	headerFragment = null;
    }
}
