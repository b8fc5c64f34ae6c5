/*
 * Builds each reply row of a floor as one styled text: a clickable author name, an optional reply
 * word plus clickable target name, the reply text, then a relative time styled by DateSpan, and
 * hands it to PostContentView. Both name spans and the row click report to the shared
 * CommentActionListener. The row click goes through FloorClickListener, which reads the listener
 * field, so clearing it in recycle silences row clicks.
 */
package com.garnorio.ccpay.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.garnorio.ccpay.bean.ReplyBean;
import com.garnorio.ccpay.link.ClickableUserSpan;
import com.garnorio.ccpay.link.CommentActionListener;
import com.garnorio.ccpay.util.link.DateSpan;
import com.garnorio.ccpay.widget.reply.PostContentView;
import com.garnorio.pay.sdk.community.R;

import java.util.List;

/**
 * 评论转发响应的适配器
 * 
 */
public class FloorAdapter extends ListItemAdapter {

	CommentActionListener listener;
	private float indentDp;
	/** 底部显示的时间样式text color */
	private int mTextColor;
	private float paddingDp;
	/** 文本链接高亮颜色 */
	private int highlightColor;
	private int lineLimit;

	public FloorAdapter(Context context, List dataList,CommentActionListener listener) {
		super(context, dataList);
		this.listener = listener;
		paddingDp = CommonUtils.dpToPx(context, 12);
		// Opaque ARGB colour passed to every ClickableUserSpan for the highlighted names.
		highlightColor = 0xff0090ff;
		indentDp = CommonUtils.dpToPx(context, 15);
		lineLimit = Integer.MIN_VALUE;
		mTextColor = 0xff646464;
	}

	@Override
	public View createItemView(Context context, int position, View itemView) {
		return CommonUtils.inflateView(mContext, R.layout.lion_activity_community_subject_floor_item_2);
	}

	@Override
	public void bindItemView(Context context, int position, View itemView) {
		ReplyBean reply = (ReplyBean) items.get(position);
		PostContentView postContentView = (PostContentView) itemView.findViewById(R.id.lion_activity_community_subject_floor_item_2_content); 
		SpannableStringBuilder postSsb = new SpannableStringBuilder();
        //发评论者昵称
        ClickableUserSpan clickUserSpan = new ClickableUserSpan(listener,reply.commentId,reply.createUserId,reply.createUserName, highlightColor, indentDp, lineLimit);
        String nick = reply.createUserName;
        // Without a reply target the separator goes right after the author: String.format("%-3s",
        // ": ") left-justifies to width 3, so "Ann" becomes "Ann:  " (a colon and two spaces).
        if (TextUtils.isEmpty(reply.replyToUserId)) {
            nick +=  String.format("%-3s",": ");
        }
        SpannableString first = new SpannableString(nick);
        first.setSpan(clickUserSpan, 0,first.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        postSsb.append(first);
        //回复者昵称
        if (!TextUtils.isEmpty(reply.replyToUserId)) {
        	postSsb.append(mContext.getString(R.string.lion_text_community_reply_str));
        	ClickableUserSpan resUserSpan = new ClickableUserSpan(listener,reply.commentId,reply.replyToUserId,reply.replyToUserName, highlightColor, indentDp, lineLimit);
            // With a target, the separator follows the target name instead, e.g. "Ann", the reply
            // word, then "Bob:  ".
            SpannableString second = new SpannableString( reply.replyToUserName + String.format("%-3s",": "));
            second.setSpan(resUserSpan, 0,second.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            postSsb.append(second);
        }
        postSsb.append(reply.replyContent);
        // "%-3s" on a single space yields three spaces between content and time;
        // EXCLUSIVE_INCLUSIVE on this last piece keeps DateSpan covering anything appended at its
        // end.
        SpannableString third = new SpannableString( String.format("%-3s"," ") + CommonUtils.formatRelativeTime(reply.createDatetime));
        third.setSpan(new DateSpan(mTextColor, paddingDp),0, third.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        postSsb.append(third);
		// The finished builder carries both user spans and the date span in one piece of text.
		postContentView.setContent(postSsb);
		//设置下划线显示
		itemView.findViewById(R.id.lion_activity_community_subject_floor_item_2_line).setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
		// 设置点击事件
		postContentView.setOnClickListener(new FloorClickListener(this,reply));
	}

	@Override
	public void recycle() {
		super.recycle();
		listener = null;
	}

}
