/*
 * Backs a comment list. If a callback is given, position 0 inflates a title layout with a sort
 * toggle and every other position inflates the comment item layout. bindView attaches a
 * CommentSortClickListener to the toggle and gives each CommunityCommentLayout its Comment
 * together with a CommentActionListener. It also sets a CommentItemClickListener on the row. Each
 * of these listeners is handed this adapter, and callback and sortByTime are package-private, so
 * they can reach both.
 */
package com.garnorio.ccpay.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.model.Comment;
import com.garnorio.ccpay.util.ToastUtils;
import com.garnorio.ccpay.widget.community.CommunityCommentLayout;

import java.util.List;

public final class CommentAdapter extends ListBaseAdapter {
    /**
     * When this is non-null, position 0 becomes a header row. clear sets it to null, which returns
     * the adapter to a single view type.
     */
    CommentCallback callback;
    private int commentContentId;
    private int commentLayoutId;
    /**
     * bindView reads this for the header's label and selected state, and clear resets it to false.
     */
    boolean sortByTime;
    private int sortHeaderId;
    private int titleLayoutId;

    public CommentAdapter(Context context, List list, CommentCallback commentCallback) {
        super(context, list);
        this.callback = commentCallback;
        this.sortByTime = false;
        this.titleLayoutId = ToastUtils.getResourceId(this.mContext, "activity_community_subject_detail_content_title", "layout");
        this.commentLayoutId = ToastUtils.getResourceId(this.mContext, "layout_comment_item_content", "layout");
        this.sortHeaderId = ToastUtils.getResourceId(this.mContext, "activity_community_subject_detail_header_order", "id");
        this.commentContentId = ToastUtils.getResourceId(this.mContext, "layout_comment_item_content_layout", "id");
    }

    @Override // com.garnorio.ccpay.adapter.ListBaseAdapter
    public final View createView(Context context, int i) {
        switch (getItemViewType(i)) {
            case 1:
                return CommonUtils.inflateView(context, this.titleLayoutId);
            default:
                return CommonUtils.inflateView(context, this.commentLayoutId);
        }
    }

    @Override // com.garnorio.ccpay.adapter.ListBaseAdapter
    public final void bindView(Context context, int i, View view) {
        switch (getItemViewType(i)) {
            case 1:
                TextView textView = (TextView) view.findViewById(this.sortHeaderId);
                textView.setOnClickListener(new CommentSortClickListener(this, textView));
                textView.setText(this.sortByTime ? "按时间排序" : "按楼层排序");
                textView.setSelected(this.sortByTime);
                break;
        }
        // The switch has no default, so every position, the header included, goes on to bind the
        // Comment stored at that index.
        View view2 = view;
        int i2 = i;
        Comment comment = (Comment) this.items.get(i2);
        ((CommunityCommentLayout) view2.findViewById(this.commentContentId)).setEntityCommentBean(comment, new CommentActionListener(this, comment));
        view2.setOnClickListener(new CommentItemClickListener(this, comment));
    }

    @Override // android.widget.BaseAdapter
    public final int getItemViewType(int i) {
        // With a callback, position 0 is type 1 and all others are type 0. Without one,
        // BaseAdapter's default of 0 applies to every row.
        if (this.callback != null) {
            if (i == 0) {
                return 1;
            }
            return 0;
        }
        return super.getItemViewType(i);
    }

    @Override // android.widget.BaseAdapter
    public final int getViewTypeCount() {
        // This must agree with getItemViewType: there are two types only while a callback exists.
        if (this.callback != null) {
            return 2;
        }
        return super.getViewTypeCount();
    }

    @Override // com.garnorio.ccpay.adapter.ListBaseAdapter
    public final void clear() {
        super.clear();
        this.callback = null;
        this.sortByTime = false;
    }

    // a comment removed for breaking the rules only shows a notice
    static void replyToComment(CommentAdapter adapter, String id, String name, String title, String text, boolean flag, boolean deleted) {
        // Only a non-deleted comment reaches openCommentReply, which receives the adapter's
        // context and the other arguments unchanged.
        if (deleted) {
            ToastUtils.showToast(adapter.mContext, "该评论由于违反规定已被删除!");
            return;
        }
        CommonUtils.openCommentReply(adapter.mContext, id, name, title, text, flag);
    }
}
