/*
 * Shows one comment floor of a forum subject, with its replies listed below it. The floor itself
 * is drawn in a header layout. The first replies come from setSubjectData rather than from a
 * request, and later pages come from SubjectCommentReplyListRequest keyed by the id from
 * setSubjectId. Reply actions from the row adapter and from the header are forwarded to the
 * listener set with setCommentListener, and onReplyAdded appends newly posted replies.
 * setSubjectData and setSubjectId must be called, and the list view created, before loadData or
 * loadNextPage run, because those methods read the data and header views directly.
 */
package com.garnorio.ccpay.community.detail;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.garnorio.ccpay.adapter.FloorAdapter;
import com.garnorio.ccpay.adapter.ListItemAdapter;
import com.garnorio.ccpay.bean.CommentBean;
import com.garnorio.ccpay.bean.ReplyBean;
import com.garnorio.ccpay.e.b.forum.SubjectCommentReplyListRequest;
import com.garnorio.ccpay.fragment.base.BaseFooterListFragment;
import com.garnorio.ccpay.fragment.base.NextPageCallback;
import com.garnorio.ccpay.link.CommentActionListener;
import com.garnorio.ccpay.link.SubjectCallback;
import com.garnorio.ccpay.widget.community.CommunityCommentLayout;
import com.garnorio.pay.sdk.community.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区帖子楼层回复列表
 *
 */
public class CommunitySubjectFragment extends BaseFooterListFragment implements SubjectCallback, CommentActionListener {

    // 顶部的楼层内容布局
    private CommunityCommentLayout commentLayout;
    // 当前楼层的评论
    private CommentBean subject;
    // 初始显示的回复
    private List subjectComments;
    // 请求回复用的id
    private String subjectId;

    // 分割线
    private View footerLine;
    /**
     * dividerLine and noCommentView live inside the header layout and are toggled by
     * refreshEmptyState together with footerLine.
     */
    private View dividerLine;
    private View noCommentView;

    // 对应的回调
    CommentActionListener commentListener;

    /**
     * Drops every reference to views, data and the listener once the list views are released.
     * subjectComments is the fragment's own copy, so clearing it leaves the caller's list intact.
     */
    @Override
    protected void onReleaseListViews() {
        commentListener = null;
        if (subjectComments != null) {
            subjectComments.clear();
            subjectComments = null;
        }
        if (commentLayout != null) {
            commentLayout.removeAllViews();
            commentLayout = null;
        }
        subjectId = null;
        subject = null;
    }

    @Override
    protected void onListViewCreated(ListView listView) {
        //listview footer
        footerLine = new View(activity);
        footerLine.setBackgroundResource(R.color.lion_common_line);
        // A 0.5dp line, converted to pixels for the current screen density.
        AbsListView.LayoutParams params= new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(activity,0.5f));
        footerLine.setLayoutParams(params);
        // Both footers are added before super.onListViewCreated, so any footer the superclass adds
        // appears after the thin line and the 50dp blank spacer.
        listView.addFooterView(footerLine);
        View footerView = new View(activity);
        footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(activity,50)));
        listView.addFooterView(footerView);
        super.onListViewCreated(listView);
        //顶部的楼层内容
        View subjectCatalog = CommonUtils.inflateView(activity, R.layout.lion_activity_community_subject_floor_item_1);
        commentLayout = (CommunityCommentLayout) subjectCatalog.findViewById(R.id.lion_layout_comment_item_content_layout);
        // The floor content is a header view, so it scrolls with the replies but is not part of
        // the adapter's data.
        listView.addHeaderView(subjectCatalog);
        dividerLine = subjectCatalog.findViewById(R.id.lion_activity_community_subject_floor_item_1_line);
        noCommentView = subjectCatalog.findViewById(R.id.lion_activity_community_subject_floor_item_no_comment);
        // List dividers are turned off; separation comes from footerLine and dividerLine, which
        // refreshEmptyState shows or hides.
        listView.setDividerHeight(0);
    }

    @Override
    protected ListItemAdapter createAdapter() {
        // The fragment itself is passed as the CommentActionListener, so reply taps on rows reach
        // onReply below.
        return new FloorAdapter(activity, getDataList(), CommunitySubjectFragment.this);
    }

    @Override
    protected void loadData(Context activity) {
        super.loadData(activity);
        // No request is made for the first page: the header is bound to the subject, and the
        // replies copied in setSubjectData are appended directly. The header gets a
        // SubjectCommentForwarder, which replaces the entity id, whereas rows go through onReply
        // unchanged.
        commentLayout.setEntityCommentBean(subject, new SubjectCommentForwarder(this));
        appendData(subjectComments);
        notifyDataSetChanged();
        refreshEmptyState();
    }

    @Override
    protected void onReachBottom() {
        super.onReachBottom();
        //未在加载时才请求下一页
        if (!isFooterLoading()) {
            // Setting the footer-loading flag first stops repeated bottom-reach events from
            // sending duplicate page requests.
            setFooterLoading(true);
            loadNextPage();
        }
    }

    @Override
    protected void loadNextPage() {
        super.loadNextPage();
        // Pages are requested by subjectId, and NextPageCallback hands the result back to this
        // fragment.
        SubjectCommentReplyListRequest request = new SubjectCommentReplyListRequest(activity, subjectId, getNextPage(), new NextPageCallback(this));
        request.execute();
    }

    @Override
    public void onReply(String type, String entityId, String entityType) {
        // Without a listener the reply action is ignored.
        if (commentListener != null) {
            commentListener.onReply(type, entityId, entityType);
        }
    }

    /**
     * 设置请求回复用的id
     */
    public void setSubjectId(String id) {
        this.subjectId = id;
    }

    /**
     * 设置楼层评论及初始回复
     */
    public void setSubjectData(CommentBean floorZerBean, List listData) {
        // listData is copied into a new list, so later changes to the caller's list do not reach
        // the fragment and onReleaseListViews can clear the copy. listData must not be null,
        // because ArrayList.addAll throws on null.
        this.subject = floorZerBean;
        this.subjectComments = new ArrayList();
        subjectComments.addAll(listData);
    }

    @Override
    public void onReplyAdded(CommentBean commentBean, ReplyBean replyBean) {
        // A null reply is ignored. Otherwise the reply is appended at the end, and both the empty
        // state and the load-more state are re-evaluated.
        if (replyBean != null) {
            addItem(replyBean);
            showContent();
            notifyDataSetChanged();
            refreshEmptyState();
        }
    }

    /**
     * 设置评论事件监听
     */
    public void setCommentListener(CommentActionListener listener) {
        this.commentListener = listener;
    }

    /**
     * Shows the content, then switches between the no-comment notice and the separator lines
     * depending on whether the list has items.
     */
    private void refreshEmptyState() {
        showContent();
        if (isEmpty()) {
            footerLine.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
            noCommentView.setVisibility(View.VISIBLE);
        } else {
            footerLine.setVisibility(View.VISIBLE);
            dividerLine.setVisibility(View.VISIBLE);
            noCommentView.setVisibility(View.GONE);
            // Load-more is enabled only when the count is exactly 10. Example: 10 initial replies
            // enable it and 9 do not, but one reply added through onReplyAdded raises 9 to 10 and
            // enables it; 11 do not.
            if(getDataCount() == 10){
                enableLoadMore();
            }
        }
    }

}
