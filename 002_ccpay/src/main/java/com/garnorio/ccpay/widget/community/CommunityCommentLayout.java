/*
 * Shows one comment in a community thread: an author header, the comment text (or a fixed removal
 * notice when the comment is deleted), a row of images, inline replies with tappable user names, a
 * link to further replies, and like and reply controls. The child views are found by resource name
 * in onFinishInflate, so setEntityCommentBean can only run after inflation. Each bind clears and
 * rebuilds the image and reply rows, so a reused view does not keep old rows. recycle() detaches
 * click listeners and nulls every child reference, so no bind may follow it.
 */
package com.garnorio.ccpay.widget.community;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.observer.ContextListeners;
import com.garnorio.ccpay.observer.Releasable;
import com.garnorio.ccpay.model.Comment;
import com.garnorio.ccpay.model.CommunityCommentBean;
import com.garnorio.ccpay.model.CommunityImage;
import com.garnorio.ccpay.text.touch.CommentActionListener;
import com.garnorio.ccpay.text.touch.UserSpan;
import com.garnorio.ccpay.util.ToastUtils;
import com.garnorio.ccpay.view.praise.CommunityCommentPraiseView;
import com.garnorio.ccpay.widget.reply.PostContentView;

/**
 * 社区评论列表控件
 */
public class CommunityCommentLayout extends LinearLayout implements
		Releasable {

	/**
	 * 用户信息显示控件
	 */
	private CommunitySubjectUserInfoLayout subjectUserInfoLayout;

	/**
	 * 评论内容显示控件
	 */
	private PostContentView contentView;

	/**
	 * 图片显示控件
	 */
	private ViewGroup imagesLayout;

	/**
	 * 回复列表控件
	 */
	private ViewGroup repliesLayout;

	/**
	 * 点赞组件
	 */
	private CommunityCommentPraiseView praiseView;

	/**
	 * 回复按钮
	 */
	private TextView replyButton;
	
	/**
	 * Opaque ARGB colour given to every UserSpan built for a reply's user names.
	 */
	private int linkColor = 0xff0090ff;
	private float textSize;
	/**
	 * Set to Integer.MIN_VALUE in the constructor and passed unchanged to every UserSpan.
	 */
	private int replyHighlightFlag;
	private int mTextColor;
	private int selectorBackgroundRes;
	public CommunityCommentLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 15sp is converted to pixels once here and reused as the span text size for every reply
		// name.
		textSize =CommonUtils.spToPx(context, 15);
		replyHighlightFlag = Integer.MIN_VALUE;
		// Registers this view with ContextListeners under its context; release() is the Releasable
		// hook and it runs recycle().
		ContextListeners.getInstance().addListener(context, this);
		mTextColor = 0xff646464;
		selectorBackgroundRes = ToastUtils.getResourceId(getContext(),
				"common_transparent_selector", "drawable");
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Child ids are resolved from resource names at runtime rather than from compiled R
		// constants.
		subjectUserInfoLayout = (CommunitySubjectUserInfoLayout) findViewById(ToastUtils
				.getResourceId(getContext(),
						"layout_subject_item_customer", "id"));

		contentView = (PostContentView) findViewById(ToastUtils
				.getResourceId(getContext(),
						"layout_comment_item_content", "id"));
		imagesLayout = (ViewGroup) findViewById(ToastUtils
				.getResourceId(getContext(),
						"layout_comment_item_content_imgs_layout", "id"));
		repliesLayout = (ViewGroup) findViewById(ToastUtils
				.getResourceId(getContext(),
						"layout_comment_item_content_replay_layout", "id"));
		praiseView = (CommunityCommentPraiseView) findViewById(ToastUtils
				.getResourceId(getContext(),
						"layout_comment_item_info_praise", "id"));

		replyButton = (TextView) findViewById(ToastUtils
				.getResourceId(getContext(),
						"layout_comment_item_info_reply", "id"));

	}

	/**
	 * 设置数据
	 */
	public void setEntityCommentBean(Comment entity,
			CommentActionListener callback) {
		// 用户信息
		String iconUrl = entity.user.avatarUrl;
		String nick = entity.user.nickName;
		int userLevel = entity.user.level;
		boolean userGender = entity.user.gender;
		// "%-8s" left-justifies the floor label to eight characters, e.g. floor 3 gives "3楼" plus
		// six spaces, followed by the relative creation time.
		String date = String.format("%-8s%s", entity.floor
				+ "楼",
				CommonUtils.formatRelativeTime(entity.createTime));
		subjectUserInfoLayout.setCommunitySubjectUserInfo(entity.user.userId,
				entity.user.vipLevel, iconUrl, nick, userLevel, userGender,
				date);
		// 评论内容
		String content = "";
		// A deleted comment shows a fixed notice in place of its own text.
		if (entity.deleted) {
			content = "该评论由于违反规定已被删除";
		} else {
			content = entity.content;
		}

		contentView.setContent(content, false, 0);
		// 内容点击事件
		contentView
				.setOnClickListener(new CommunityReplyClickListener(
						callback, entity));
		// 图片
		imagesLayout.removeAllViews();
		// The image row is emptied first so a rebind does not add images to the old ones, and it
		// is hidden when there is no media.
		boolean noImg = entity.mediaFiles.isEmpty();
		imagesLayout.setVisibility(noImg ? View.GONE
				: View.VISIBLE);
		if (!noImg) {
			// 有图片
			int size = entity.mediaFiles.size();
			for (int i = 0; i < size; i++) {
				CommunityImage imgBean = entity.mediaFiles
						.get(i);
				// Each image gets a freshly inflated ImageView from layout_comment_item_img.
				ImageView imgView = (ImageView) CommonUtils
						.inflateView(getContext(), ToastUtils
								.getResourceId(getContext(),
										"layout_comment_item_img",
										"layout"));

				CommonUtils.displayImage(imgBean.imageUrl,
						imgView, CommonUtils.getDefaultDisplayOptions());
				imagesLayout.addView(imgView);
			}
		}
		// 回复列表
		repliesLayout.removeAllViews();
		// The reply row is hidden only when there are no replies and the comment is not deleted,
		// so a deleted comment with no replies keeps the row visible with no reply lines.
		boolean noReplay = entity.replies
				.isEmpty() && !entity.deleted;
		repliesLayout
				.setVisibility(noReplay ? View.GONE : View.VISIBLE);
		if (!noReplay) {
			int size = entity.replies.size();
			for (int i = 0; i < size; i++) {
				CommunityCommentBean reply = entity.replies
						.get(i);
				PostContentView view = (PostContentView) CommonUtils
						.inflateView(getContext(), ToastUtils
								.getResourceId(getContext(),
										"layout_comment_item_replay",
										"layout"));
				// Builds either "name: text" or "name回复target: text", with each user name wrapped
				// in a clickable UserSpan.
				SpannableStringBuilder content1 = new SpannableStringBuilder();
				UserSpan span1 = new UserSpan(callback, reply.commentId, reply.userId, reply.userName,
						linkColor, textSize, replyHighlightFlag);
				 String name = reply.userName;
				// With no reply target, the separator goes inside the author's span: "%-3s" pads
				// ": " to three characters, so "A" becomes "A:  " plus one more space.
				if(TextUtils.isEmpty(reply.replyToUserId)){
					  name =name + String.format("%-3s", ": ");
				}
				SpannableString text1 = new SpannableString(name);
				// SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over text appended straight
				// after it.
				text1.setSpan(span1, 0, text1.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				content1.append(text1);
				if (!TextUtils.isEmpty(reply.replyToUserId)) {
					content1.append("回复");
					UserSpan span2 = new UserSpan(callback, reply.commentId, reply.replyToUserId, reply.replyToUserName,
							linkColor, textSize, replyHighlightFlag);
					SpannableString text2 = new SpannableString(reply.replyToUserName
							+ String.format("%-3s", ": "));
					text2.setSpan(span2, 0, text2.length(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					content1.append(text2);
				}
				content1.append(reply.content);
				view.setContent(content1);
				// 回复的点击事件
				view.setOnClickListener(new CommunityItemClickListener(callback, entity, reply));
				repliesLayout.addView(view);
			}
			// If fewer replies are loaded than replyCount, a link shows the rest; e.g. 3 loaded of
			// 10 gives "更多7条回复>>".
			if (size < entity.replyCount) {
				TextView more = (TextView) CommonUtils
						.inflateView(getContext(), ToastUtils
								.getResourceId(getContext(),
										"layout_comment_item_replay",
										"layout"));
				more.setTextColor(mTextColor);
				// The single-argument setTextSize takes sp units.
				more.setTextSize(14);
				more.setText(String.format("更多%s条回复>>", entity.replyCount
						- size));
				more.setLayoutParams(new LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT));
				more.setOnClickListener(new CommunityMoreRepliesClickListener(
						CommunityCommentLayout.this, entity));
				more.setBackgroundResource(selectorBackgroundRes);
				repliesLayout.addView(more);
			}
		}
		// Deleted comments hide the like and reply controls, but the like data and reply listener
		// are still bound below.
		if (entity.deleted) {
			praiseView.setVisibility(View.GONE);
			replyButton.setVisibility(View.GONE);
		} else {
			praiseView.setVisibility(View.VISIBLE);
			replyButton.setVisibility(View.VISIBLE);
		}
		praiseView.setPraiseData(entity.praiseCount, entity.commentId, entity.hasPraise, entity);
		// 回复按钮的点击事件
		replyButton
		.setOnClickListener(new CommunityReplyButtonClickListener(
				callback, entity));
	}
	@Override
	public void release() {
		recycle();
	}

	/**
	 * Clears listeners and child rows and nulls every child reference; setEntityCommentBean would
	 * fail after this.
	 */
	public final void recycle() {
		if (subjectUserInfoLayout != null) {
			subjectUserInfoLayout.removeAllViews();
			subjectUserInfoLayout = null;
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
