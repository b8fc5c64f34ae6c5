/*
 * Adapts a list of CommentBean rows for a comment list; when a CommentSortListener is supplied,
 * row 0 uses a separate sort-header layout with its own view type. Each row is inflated by type in
 * createItemView and then filled by bindItemView, which binds the header when needed and always
 * binds the comment at that position. The click handlers built here (SortClickListener,
 * CommentReplyCallback, CommentReplyClickListener) read this adapter's package-private sortByTime
 * and listener fields, and reply clicks end in handleCommentAction. recycle clears both fields,
 * after which view types fall back to the superclass.
 */
package com.garnorio.ccpay.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.bean.CommentBean;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.ccpay.widget.community.CommunityCommentLayout;
import com.garnorio.pay.sdk.community.R;

import java.util.List;

/**
 * 评论的适配器
 *
 */
public class CommentAdapter extends ListItemAdapter {

    /**
     * Current order shown in the header: false shows the by-number text, true the by-time text;
     * flipped by SortClickListener and reset to false by recycle.
     */
    boolean sortByTime;
    CommentSortListener listener;

    public CommentAdapter(Context context, List dataList, CommentSortListener l) {
        super(context, dataList);
        listener = l;
        sortByTime = false;
    }

    @Override
    public View createItemView(Context context, int position, View convertView) {
        switch (getItemViewType(position)) {
            case 1:
                return CommonUtils.inflateView(context, R.layout.lion_activity_community_subject_detail_content_title);

            default:
                return CommonUtils.inflateView(context, R.layout.lion_layout_comment_item_content);
        }
    }

    @Override
    public void bindItemView(Context context, int position, View itemView) {
        switch (getItemViewType(position)) {
            case 1:
                bindSortHeader(context, position, itemView);
                break;
            default:

                break;
        }
        // Runs for every view type, including the header row, so the item at position 0 is cast to
        // CommentBean as well; the data list must hold only CommentBean objects.
        bindComment(context, position, itemView);
    }

    public void bindSortHeader(Context context, int position, View itemView) {
        final TextView header = (TextView) itemView.findViewById(R.id.lion_activity_community_subject_detail_header_order);
        header.setOnClickListener(new SortClickListener(this,context,header));
        // Text and selected state are derived from sortByTime on every bind, so a reused header
        // view always shows the current order.
        header.setText(sortByTime ? context.getString(R.string.lion_text_community_comment_sort_by_time) : context.getString(R.string.lion_text_community_comment_sort_by_num));
        header.setSelected(sortByTime);
    }

    public void bindComment(Context context, int position, View itemView) {
        CommentBean commentBean = (CommentBean) items.get(position);
        CommunityCommentLayout commentLayout = (CommunityCommentLayout) itemView.findViewById(R.id.lion_layout_comment_item_content_layout);
        commentLayout.setEntityCommentBean(commentBean, new CommentReplyCallback(this,commentBean));
        itemView.setOnClickListener(new CommentReplyClickListener(this,commentBean));
    }

    /**
     * 用于处理点击事件的,其中包括回复评论和已删除评论的提示
     *
     * @param replyContent   楼层文本 #删除评论时不需要此字段
     * @param commentId      此处为点击的评论id 或者是父评论的commentId
     * @param replyToUserId  被回复的用户id
     * @param replyToNick    被回复的用户昵称 #删除评论时不需要此字段
     * @param replyToSelf    是否是回复自己 #删除评论时不需要此字段
     * @param deleteOriginal 评论是否已删除
     */
    final void handleCommentAction(String replyContent, String commentId,
                                   String replyToUserId, String replyToNick, boolean replyToSelf,
                                   boolean deleteOriginal) {
        if (deleteOriginal) {//评论已删除, 仅提示
            ToastUtil.showLongToast(mContext, mContext.getString(R.string.lion_toast_community_comment_del));
        } else {//回复评论或跳转子评论列表,具体由上层找详情点击事件处理
            CommonUtils.openSubjectFloorDetail(mContext, replyContent, commentId, replyToUserId, replyToNick, replyToSelf);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With a listener, position 0 is type 1 (header) and every other position type 0, matching
        // the two types reported by getViewTypeCount; without one, the superclass decides both.
        int value = 0;
        if (null != listener) {
            if (position == 0) {
                value = 1;
            }
        } else {
            value = super.getItemViewType(position);
        }
        return value;
    }

    @Override
    public int getViewTypeCount() {
        int value;
        if (null != listener) {
            value = 2;
        } else {
            value = super.getViewTypeCount();
        }
        return value;
    }

    @Override
    public void recycle() {
        super.recycle();
        listener = null;
        sortByTime = false;
    }

}
