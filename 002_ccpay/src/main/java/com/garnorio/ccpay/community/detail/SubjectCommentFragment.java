/*
 * Shows one floor of a subject: a header view holding the floor's own comment, followed by its
 * replies, with footers for a divider and bottom spacing. setSubjectId and setSubjectData must be
 * called before loadData, which fills the header from the stored Comment and adds the preloaded
 * replies. When exactly 10 items are shown, scroll paging is registered, and onScrollIdle sends a
 * SubjectCommentReplyListRequest offset by the item count; its CommentLoadCallback appends the
 * next page. Replies the user adds arrive through onReplyAdded, and forward actions from rows are
 * relayed to the listener set by setCallback.
 */
package com.garnorio.ccpay.community.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.adapter.ListBaseAdapter;
import com.garnorio.ccpay.adapter.PostFloorAdapter;
import com.garnorio.ccpay.fragment.FooterListFragment;
import com.garnorio.ccpay.model.Comment;
import com.garnorio.ccpay.model.CommunityCommentBean;
import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.e.b.forum.SubjectCommentReplyListRequest;
import com.garnorio.ccpay.util.ToastUtils;
import com.garnorio.ccpay.util.listener.ForwardListener;
import com.garnorio.ccpay.util.listener.ReplyListener;
import com.garnorio.ccpay.widget.community.CommunityCommentLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子楼层评论
 */
public final class SubjectCommentFragment extends FooterListFragment
        implements ReplyListener, ForwardListener {
    // 帖子评论
    private String subjectId;
    private Comment subject;
    /**
     * Private copy of the preloaded replies made by setSubjectData, so clearing it in releaseExtra
     * leaves the caller's list untouched.
     */
    private List comments;

    private CommunityCommentLayout commentLayout;
    private View footerDivider;
    private View dividerLine;
    private View noCommentView;

    private ForwardListener callback;
    /**
     * Non-null while a reply page request is in flight; CommentLoadCallback clears it in onFinish.
     */
    SubjectCommentReplyListRequest commentLoader;


    /**
     * 加载下一页的回调
     */
    static final class CommentLoadCallback extends ApiCallback {
        private SubjectCommentFragment fragment;

        public CommentLoadCallback(SubjectCommentFragment attachFragment) {
            this.fragment = attachFragment;
        }

        @Override
        public void onSuccess(Object obj) {
            if (fragment.isFinishing()) {
                return;
            }
            // Replies come from the request object, so this relies on commentLoader still being
            // set when onSuccess runs.
            List list = fragment.commentLoader.getReplies();
            fragment.addAll(list);
            fragment.notifyDataSetChanged();
            // Fewer than 10 replies means there is no further page, so paging stops; exactly 10
            // keeps it on for the next request.
            if (10 != list.size()) {
                fragment.unregisterScrollListener();
            }
        }

        @Override
        public void onFinish() {
            if (! fragment.isFinishing()) {
                fragment.setFooterVisible(false);
            }
            fragment.commentLoader = null;
        }
    }


    @Override
    protected void onListReady(ListView list) {
        // 列表底部增加分割线
        footerDivider = new View(this.activity);
        footerDivider.setBackgroundResource(ToastUtils.getResourceId(this.activity, "common_line", "drawable"));
        footerDivider.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(this.activity, 0.5f)));
        list.addFooterView(footerDivider);
        // 列表底部增加空白
        View footer = new View(this.activity);
        footer.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(this.activity, 50.0f)));
        list.addFooterView(footer);
        super.onListReady(list);
        // 帖子详情
        View container = CommonUtils.inflateView(this.activity,
                ToastUtils.getResourceId(this.activity, "activity_community_subject_floor_item_1", "layout"));
        commentLayout = (CommunityCommentLayout) container.findViewById(ToastUtils.getResourceId(this.activity, "layout_comment_item_content_layout", "id"));
        list.addHeaderView(container);
        // 其它控件
        dividerLine = container.findViewById(ToastUtils.getResourceId(this.activity, "activity_community_subject_floor_item_1_line", "id"));
        noCommentView = container.findViewById(ToastUtils.getResourceId(this.activity, "activity_community_subject_floor_item_no_comment", "id"));
        list.setDividerHeight(0);
    }

    @Override
    protected ListBaseAdapter createAdapter() {
        return new PostFloorAdapter(this.activity, getDataList(), this);
    }

    @Override
    protected void loadData(Context context) {
        super.loadData(context);

        // 赋值一楼帖子评论
        commentLayout.setEntityCommentBean(subject, new FloorCommentAction(this));
        // comments must already be set by setSubjectData; the replies shown first come from there,
        // not from a request.
        addAll(comments);
        notifyDataSetChanged();
        this.refreshEmptyState();
    }

    @Override
    protected void onLoadMore() {
        super.onLoadMore();
        // The footer is shown and a request started only if none is pending, so repeated load-more
        // events send at most one request.
        if (null == commentLoader) {
            setFooterVisible(true);
            onScrollIdle();
        }
    }

    @Override
    protected void onScrollIdle() {
        super.onScrollIdle();
        // The offset is the current item count, so with 10 replies shown the next page starts at
        // 10.
        commentLoader = new SubjectCommentReplyListRequest(this.activity, subjectId, getDataCount(), new CommentLoadCallback(this));
        commentLoader.send();
    }

    @Override
    public void onReplyAdded(Comment comment, CommunityCommentBean commentBean) {
        // A null bean is ignored; otherwise the reply is appended and the empty state is
        // recomputed, so adding the first reply hides the no-comment view.
        if (commentBean != null) {
            addItem(commentBean);
            this.showContent();
            notifyDataSetChanged();
            this.refreshEmptyState();
        }
    }

    @Override
    public void forwardCallback(String type, String id, String userName) {
        // Forwarding is dropped when no listener is set, such as after releaseExtra.
        if (callback != null) {
            callback.forwardCallback(type, id, userName);
        }
    }


    /**
     * 设置帖子ID
     */
    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    /**
     * 设置帖子内容
     */
    public void setSubjectData(Comment subject, List comments) {
        this.subject = subject;
        this.comments = new ArrayList();
        this.comments.addAll(comments);
    }

    public void setCallback(ForwardListener l) {
        callback = l;
    }

    /**
     * 根据加载的数据未空状态调整空视图和分割线的显示
     */
    private void refreshEmptyState() {
        this.showContent();
        if (isEmpty()) {
            this.footerDivider.setVisibility(View.GONE);
            this.dividerLine.setVisibility(View.GONE);
            this.noCommentView.setVisibility(View.VISIBLE);
        } else {
            this.footerDivider.setVisibility(View.VISIBLE);
            this.dividerLine.setVisibility(View.VISIBLE);
            this.noCommentView.setVisibility(View.GONE);
            // Paging is turned on only at exactly 10 items. A floor loaded with 9 replies gains
            // paging when a 10th is added through onReplyAdded, but a count of 11 or more never
            // registers here.
            if (getItemCount() == 10) {
                registerScrollListener();
            }
        }
    }

    @Override
    protected void releaseExtra() {
        this.callback = null;
        if (null != comments) {
            comments.clear();
            comments = null;
        }
        if (null != commentLayout) {
            commentLayout.removeAllViews();
            commentLayout = null;
        }
        subjectId = null;
        subject = null;
        commentLoader = null;
    }
}
