/*
 * Renders one community comment: the author row, the body text, any attached images, a list of
 * inline replies with a "more replies" entry, and praise and reply buttons. Child views are looked
 * up in onFinishInflate, so setEntityCommentBean only works after inflation has finished. The
 * constructor registers the layout with ContextListeners, and onActivityDestroy later clears
 * listeners and nulls every child field, so calling setEntityCommentBean after that would throw.
 * Clicks are handled by small package-level listener classes. Each one holds this layout, the
 * CommentActionListener and the bean it was built for.
 */
package com.garnorio.ccpay.widget.community;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnorio.ccpay.bean.CommentBean;
import com.garnorio.ccpay.bean.MediaFileBean;
import com.garnorio.ccpay.bean.ReplyBean;
import com.garnorio.ccpay.observer.ActivityDestroyListener;
import com.garnorio.ccpay.observer.ContextListeners;
import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.link.ClickableUserSpan;
import com.garnorio.ccpay.link.CommentActionListener;
import com.garnorio.ccpay.view.praise.CommunityCommentPraiseView;
import com.garnorio.ccpay.widget.reply.PostContentView;
import com.garnorio.pay.sdk.community.R;

/**
 * 社区评论 单个
 * 
 */
public class CommunityCommentLayout extends LinearLayout implements ActivityDestroyListener {

	/** 用户资料 */
	private CommunitySubjectUserInfoLayout userInfoLayout;
	/** 内容 */
	private PostContentView contentView;
	/** 图片集合 */
	private ViewGroup imagesLayout;
	/** 回复集合 */
	private ViewGroup repliesLayout;
	
	/** 赞按钮 */
	private CommunityCommentPraiseView praiseView;
	/** 回复按钮 */
	private TextView replyButton;
	/** 链接颜色 */
	private int linkColor = 0xff0090ff;
	/** 回复内容大小 */
	private float replyTextSize;
	/** 省略号宽度 */
	private int ellipsizeWidth;
	
	/** 更多回复文字的颜色 */
	private int mTextColor;
	
	public CommunityCommentLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The 15 dp size is converted to pixels once here and passed to every ClickableUserSpan
		// built for reply names.
		replyTextSize = CommonUtils.dpToPx(context, 15);
		// This class sets the value only here and never changes it, so every span receives
		// Integer.MIN_VALUE.
		ellipsizeWidth = Integer.MIN_VALUE;
		// Registration is keyed by the hosting context, so onActivityDestroy runs when that
		// context is torn down.
		ContextListeners.getInstance().addListener(context, this);
		mTextColor = 0xff646464;
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The children only exist once inflation finishes, which is why binding happens here and
		// not in the constructor.
		bindViews(this);
	}
	
	/**
	 * 绑定view
	 * @param view
	 */
	private void bindViews(View view) {
		// 用户资料
		userInfoLayout = (CommunitySubjectUserInfoLayout) view.findViewById(R.id.lion_layout_subject_item_customer);
		contentView = (PostContentView) view.findViewById(R.id.lion_layout_comment_item_content);
		imagesLayout = (ViewGroup) view.findViewById(R.id.lion_layout_comment_item_content_imgs_layout);
		repliesLayout = (ViewGroup) view.findViewById(R.id.lion_layout_comment_item_content_replay_layout);
		
		praiseView = (CommunityCommentPraiseView) view.findViewById(R.id.lion_layout_comment_item_info_praise);
		replyButton = (TextView) view.findViewById(R.id.lion_layout_comment_item_info_reply);
	}
	
	/**
	 * 设置评论数据
	 * 时间一栏显示: 楼层-时间
	 * */
	public void setEntityCommentBean(CommentBean bean, CommentActionListener callback) {
		// 头像
		String user_cover = bean.userInfo.icon;
		// 昵称
		String user_name = bean.userInfo.displayName;
		// 等级
		int vip_level = bean.userInfo.level;
		// 是否标记
		boolean is_mark = bean.userInfo.vFlag;
		// "%-8s" pads the floor label on the right to at least 8 characters before the relative
		// time is appended. For example, a 3-character label is followed by 5 spaces; a label of 8
		// or more characters gets no padding.
		String time = String.format("%-8s%s", 
				getResources().getString(R.string.lion_text_community_comment_floor, bean.floor), 
				CommonUtils.formatRelativeTime(bean.createDatetime));
		// 设置头像昵称楼层
		userInfoLayout.setCommunitySubjectUserInfo(bean.userInfo.userId, bean.userInfo.vipLevel, user_cover, user_name, 
				vip_level, is_mark, time);
		// 设置内容
		String content;
		// A deleted comment shows a fixed resource string in place of its body. Its images and
		// replies are still built below.
		if (bean.deleted) {
			// 被删除了
			content = getResources().getString(R.string.lion_toast_community_comment_del);
		} else {
			content = bean.commentContent;
		}
		contentView.setContent(content, false, 0);
		// Tapping the body starts a reply to the whole comment, addressed to its author under the
		// floor label.
		contentView.setOnClickListener(new FloorReplyListener(this, callback, bean));
		
		// 设置图片内容
		imagesLayout.removeAllViews();
		// Views are cleared first so a reused layout does not keep the previous comment's images.
		// mediaFileList must not be null.
		boolean empty = bean.mediaFileList.isEmpty();
		imagesLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
		if (!empty) {
			int size = bean.mediaFileList.size();
			for (int i = 0; i <  size; i++) {
				MediaFileBean image = (MediaFileBean) bean.mediaFileList.get(i);
				// A fresh ImageView is inflated for each file, and the large image URL is loaded
				// into it.
				ImageView view2 = (ImageView) CommonUtils.inflateView(getContext(), R.layout.lion_layout_comment_item_img);
				// 大图加载
				CommonUtils.displayImage(image.mediaFileLarge, view2, CommonUtils.getDefaultDisplayOptions());
				imagesLayout.addView(view2);
			}
		}
		
		// 回复列表
		repliesLayout.removeAllViews();
		// 是否隐藏回复
		boolean replyGone = bean.replyList.isEmpty() && !bean.deleted;
		// The reply container is hidden only when there are no replies and the comment is not
		// deleted. A deleted comment with no replies leaves it visible but empty.
		repliesLayout.setVisibility(replyGone ? View.GONE : View.VISIBLE);
		if (!replyGone) {
			int replySize = bean.replyList.size();
			for (int j = 0; j < replySize; j++) {
				final ReplyBean replyBean = (ReplyBean) bean.replyList.get(j);
				PostContentView iView = (PostContentView) CommonUtils.inflateView(getContext(), R.layout.lion_layout_comment_item_reply);
				
				// 拼接回复
				SpannableStringBuilder sb = new SpannableStringBuilder();
				SpannableString text = null;
				/** 第一个人昵称 */
				String userName = replyBean.createUserName;
				
				ClickableUserSpan user1 = new ClickableUserSpan(callback, replyBean.commentId, 
						replyBean.createUserId, replyBean.createUserName, 
						linkColor, replyTextSize, ellipsizeWidth);
				// With no reply target, the separator joins the author's name inside the clickable
				// span. String.format("%-3s", ": ") is a colon, a space and one pad space, three
				// characters in all.
				if (TextUtils.isEmpty(replyBean.replyToUserId)) {
					userName += String.format("%-3s", ": ");
				}
				text = new SpannableString(userName);
				// The span covers the whole segment, including any separator, so the entire name
				// area is clickable.
				text.setSpan(user1, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				sb.append(text);
				
				// With a target user, the text becomes author, the reply word, the target name
				// plus separator, and then the content. Both names are separate clickable spans.
				if (!TextUtils.isEmpty(replyBean.replyToUserId)) {
					// 有第二个用户
					sb.append(getResources().getString(R.string.lion_text_community_reply_str));
					ClickableUserSpan user2 = new ClickableUserSpan(callback, replyBean.commentId, 
							replyBean.replyToUserId, replyBean.replyToUserName, 
							linkColor, replyTextSize, ellipsizeWidth);
					text = new SpannableString(replyBean.replyToUserName + String.format("%-3s", ": "));
					text.setSpan(user2, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					sb.append(text);
				}
				sb.append(replyBean.replyContent);
				
				iView.setContent(sb);
				// Tapping the row replies to this reply's author. Taps on a name span are filtered
				// out by ReplyItemClickListener through the view tag.
				iView.setOnClickListener(new ReplyItemClickListener(this, callback, bean, replyBean));
				repliesLayout.addView(iView);
			}
			
			// Only part of the replies may be loaded. For example, 3 loaded out of a
			// commentReplyCount of 10 adds an entry showing "7" that opens the floor detail
			// screen. If the loaded count is equal or larger, no entry is added.
			if (replySize < bean.commentReplyCount) {
				TextView replyMore = (TextView) CommonUtils.inflateView(getContext(), R.layout.lion_layout_comment_item_reply);
				replyMore.setTextColor(mTextColor);
				// Without a unit argument, setTextSize treats 14 as sp.
				replyMore.setTextSize(14);
				replyMore.setText(getResources().getString(
						R.string.lion_text_community_reply_more, String.valueOf(bean.commentReplyCount - replySize)));
				LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				replyMore.setLayoutParams(params2);
				replyMore.setOnClickListener(new FloorDialogListener(this, bean));
				replyMore.setBackgroundResource(R.drawable.lion_common_transparent_selector);
				repliesLayout.addView(replyMore);
			}
		}
		
		// 赞
		if (bean.deleted) {
			praiseView.setVisibility(View.GONE);
			replyButton.setVisibility(View.GONE);
		} else {
			praiseView.setVisibility(View.VISIBLE);
			replyButton.setVisibility(View.VISIBLE);
		}
		praiseView.setPraiseData(bean.praiseCount, bean.commentId, bean.hasPraise, bean);
		replyButton.setOnClickListener(new ReplyButtonListener(this, callback, bean));
	}
	
	/**
	 * Listeners are detached and child containers emptied before the fields are dropped. The
	 * praise view reference is only nulled.
	 */
	@Override
	public void onActivityDestroy() {
		// 用户资料
		if (userInfoLayout != null) {
			userInfoLayout.removeAllViews();
			userInfoLayout = null;
		}
		if (contentView != null) {
			contentView.setOnClickListener(null);
			contentView = null;
		}
		praiseView = null;
		if (imagesLayout != null) {
			imagesLayout.removeAllViews();
			imagesLayout = null;
		}
		if (repliesLayout != null) {
			repliesLayout.removeAllViews();
			repliesLayout = null;
		}
		if (replyButton != null) {
			replyButton.setOnClickListener(null);
			replyButton = null;
		}
	}
	
}
