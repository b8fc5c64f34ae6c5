/*
 * Renders the reply floors of a community post. Each CommunityCommentBean becomes one styled text
 * on a PostContentView, built from these parts in order: a clickable author name, an optional 回复
 * followed by a clickable target name, the content, and a relative timestamp in a separate span.
 * The name spans are UserSpans holding replyCallback. The divider is hidden on the last row, and
 * taps on the content go to PostFloorClickListener.
 */
package com.garnorio.ccpay.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.garnorio.ccpay.model.CommunityCommentBean;
import com.garnorio.ccpay.util.ToastUtils;
import com.garnorio.ccpay.text.touch.ColorSizeSpan;
import com.garnorio.ccpay.util.text.ReplyCallback;
import com.garnorio.ccpay.text.touch.UserSpan;
import com.garnorio.ccpay.widget.reply.PostContentView;

import java.util.List;

public final class PostFloorAdapter extends ListBaseAdapter {
    private int bgColor;
    private int contentId;
    private float contentSize;
    ReplyCallback replyCallback;
    private int layoutId;
    private int lineId;
    private int mTextColor;
    private float nameSize;
    private int nameColor;

    public PostFloorAdapter(Context context, List list, ReplyCallback replyCallback) {
        super(context, list);
        this.replyCallback = replyCallback;
        // nameSize (12sp converted to pixels) is used only for the timestamp span, while the
        // UserSpans receive contentSize (15sp).
        this.nameSize = CommonUtils.spToPx(context, 12.0f);
        this.nameColor = -16740097;
        this.contentSize = CommonUtils.spToPx(context, 15.0f);
        this.bgColor = Integer.MIN_VALUE;
        this.mTextColor = -10197916;
        this.layoutId = ToastUtils.getResourceId(this.mContext, "activity_community_subject_floor_item_2", "layout");
        this.contentId = ToastUtils.getResourceId(this.mContext, "activity_community_subject_floor_item_2_content", "id");
        this.lineId = ToastUtils.getResourceId(this.mContext, "activity_community_subject_floor_item_2_line", "id");
    }

    @Override // com.garnorio.ccpay.adapter.ListBaseAdapter
    public final View createView(Context context, int i) {
        return CommonUtils.inflateView(this.mContext, this.layoutId);
    }

    @Override // com.garnorio.ccpay.adapter.ListBaseAdapter
    public final void bindView(Context context, int i, View view) {
        CommunityCommentBean communityCommentBean = (CommunityCommentBean) this.items.get(i);
        PostContentView postContentView = (PostContentView) view.findViewById(this.contentId);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        UserSpan userSpan = new UserSpan(this.replyCallback, communityCommentBean.userId, communityCommentBean.userName, communityCommentBean.nickname, this.nameColor, this.contentSize, this.bgColor);
        String str = communityCommentBean.nickname;
        // When there is no reply target, the author's nickname ends the prefix and takes the
        // separator. "%-3s" pads ": " to three characters, so "Tom" becomes "Tom:  ".
        if (TextUtils.isEmpty(communityCommentBean.replyUserName)) {
            str = new StringBuilder(String.valueOf(str)).append(String.format("%-3s", ": ")).toString();
        }
        SpannableString spannableString = new SpannableString(str);
        // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so the name span does not spread over text appended
        // right after it.
        spannableString.setSpan(userSpan, 0, spannableString.length(), 33);
        spannableStringBuilder.append((CharSequence) spannableString);
        // With a reply target, the text reads nickname, 回复, target nickname with the padded
        // separator, then content, for example "Tom回复Ann:  hi".
        if (!TextUtils.isEmpty(communityCommentBean.replyUserName)) {
            spannableStringBuilder.append("回复");
            UserSpan userSpan2 = new UserSpan(this.replyCallback, communityCommentBean.userId, communityCommentBean.replyUserName, communityCommentBean.replyNickname, this.nameColor, this.contentSize, this.bgColor);
            SpannableString spannableString2 = new SpannableString(new StringBuilder(String.valueOf(communityCommentBean.replyNickname)).append(String.format("%-3s", ": ")).toString());
            spannableString2.setSpan(userSpan2, 0, spannableString2.length(), 33);
            spannableStringBuilder.append((CharSequence) spannableString2);
        }
        spannableStringBuilder.append(communityCommentBean.content);
        // The suffix starts with three spaces, because "%-3s" pads " ", followed by the output of
        // CommonUtils.formatRelativeTime.
        SpannableString spannableString3 = new SpannableString(String.format("%-3s%s", " ", CommonUtils.formatRelativeTime(communityCommentBean.createTime)));
        // Flag 34 is SPAN_EXCLUSIVE_INCLUSIVE, so any text added at the end would take on this
        // color and size.
        spannableString3.setSpan(new ColorSizeSpan(this.mTextColor, this.nameSize), 0, spannableString3.length(), 34);
        spannableStringBuilder.append((CharSequence) spannableString3);
        postContentView.setContent(spannableStringBuilder);
        // This is set on every bind because rows are recycled: GONE (8) for the last position and
        // VISIBLE (0) for all others.
        view.findViewById(this.lineId).setVisibility(i == getCount() + -1 ? 8 : 0);
        postContentView.setOnClickListener(new PostFloorClickListener(this, communityCommentBean));
    }

    @Override // com.garnorio.ccpay.adapter.ListBaseAdapter
    public final void clear() {
        // PostFloorClickListener checks replyCallback for null, so after this call taps no longer
        // reach it.
        super.clear();
        this.replyCallback = null;
    }
}
