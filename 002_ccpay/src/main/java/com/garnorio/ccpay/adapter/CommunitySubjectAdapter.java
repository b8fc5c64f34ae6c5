/*
 * Shows forum posts in a list, with three row layouts chosen by each post's mediaType: 1 uses the
 * image layout, 2 the video layout, and any other value the plain layout. getItemViewType drives
 * both createView, which picks the layout to inflate, and bindView, which decides whether to fill
 * images or a video cover, so the two stay in step for a position. bindView fills the user header,
 * title, content, section name, praise and comment counts, then installs click listeners bound to
 * the current post. hidePlate and setShowUpdateTime change how later binds render.
 */
package com.garnorio.ccpay.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.ccpay.model.CommunityImage;
import com.garnorio.ccpay.model.Post;
import com.garnorio.ccpay.util.ToastUtils;
import com.garnorio.ccpay.view.praise.CommunitySubjectPraiseView;
import com.garnorio.ccpay.widget.community.CommunitySubjectUserInfoLayout;
import com.garnorio.ccpay.widget.reply.PostContentView;

import java.util.List;

/**
 * 显示圈子帖子的适配器
 * @see Post
 */
public final class CommunitySubjectAdapter extends ListBaseAdapter {

	private int layoutItem1;
	private int layoutItem2;
	private int layoutItem3;

	private int customerId;
	private int titleId;
	private int contentId;
	private int plateNameId;// 显示板块名
	private int likeNumId;// 显示点赞数目
	private int communityNumId;// 显示评论数目
	private int imgsId;
	private int videoId;

	private int jingIconId;
	
	/**
	 * Once hidePlate sets this, it stays true for the adapter's lifetime because nothing here sets
	 * it back to false.
	 */
	private boolean plateHidden;// 是否隐藏板块名
	/**
	 * False shows the publish time in the header; true shows the last update time.
	 */
	private boolean showUpdateTime = false;
	
	/**
	 * 隐藏板块名
	 */
	public final void hidePlate() {
		plateHidden = true;
	}
	
	/**
	 * 设置是否显示更新时间
	 * @param show
	 */
	public final void setShowUpdateTime(boolean show) {
		showUpdateTime = show;
	}
	
	public CommunitySubjectAdapter(Context context, List items) {
		super(context, items);
		
		layoutItem1 = ToastUtils.getResourceId(context, "layout_subject_item_1", "layout");
		layoutItem2 = ToastUtils.getResourceId(context, "layout_subject_item_2", "layout");
		layoutItem3 = ToastUtils.getResourceId(context, "layout_subject_item_3", "layout");
		
		customerId = ToastUtils.getResourceId(context, "layout_subject_item_customer", "id");
		titleId = ToastUtils.getResourceId(context, "layout_subject_item_title", "id");
		contentId = ToastUtils.getResourceId(context, "layout_subject_item_content", "id");
		plateNameId = ToastUtils.getResourceId(context, "layout_subject_item_info_plate_name", "id");
		likeNumId = ToastUtils.getResourceId(context, "layout_subject_item_info_like_num", "id");
		communityNumId = ToastUtils.getResourceId(context, "layout_subject_item_info_community_num", "id");
		imgsId = ToastUtils.getResourceId(context, "layout_subject_item_imgs", "id");
		videoId = ToastUtils.getResourceId(context, "layout_subject_item_video", "id");
		
		jingIconId = ToastUtils.getResourceId(context, "lion_icon_jing", "drawable");
	}

	@Override
	public final int getViewTypeCount() {
		// Must stay at least one above the largest view type, because getItemViewType returns 1 or 2
		// as is and 0 otherwise. ListView expects view types in 0..count-1, so only 0, 1 and 2 are valid.
		return 3;
	}
	
	@Override
	public final int getItemViewType(int position) {
		Post subject = (Post) items.get(position);
		// Example: mediaType 2 gives type 2 and the video layout, while mediaType 0 or 7 both fall
		// to type 0 and the plain layout.
		return (subject.mediaType == 1 || subject.mediaType == 2) ? subject.mediaType : 0;
	}

	@Override
	public final View createView(Context context, int position) {
		int type = getItemViewType(position);
		View subjectView = null;
		
		switch (type) {
		case 1:
			subjectView = CommonUtils.inflateView(mContext, layoutItem2);
			break;
		case 2:
			subjectView = CommonUtils.inflateView(mContext, layoutItem3);
			break;
		default:
			subjectView = CommonUtils.inflateView(mContext, layoutItem1);
			break;
		}
		
		return subjectView;
	}
	
	@Override
	public final void bindView(Context context, int position, View view) {
		int type = getItemViewType(position);
		Post subject = (Post) items.get(position);
		
		//圈子信息（头像，昵称，时间等） - start
		CommunitySubjectUserInfoLayout subjectInfo = (CommunitySubjectUserInfoLayout) view.findViewById(customerId);
		TextView titleView = (TextView) view.findViewById(titleId);
		PostContentView contentView = (PostContentView) view.findViewById(contentId);
		TextView plateNameView = (TextView) view.findViewById(plateNameId);
		CommunitySubjectPraiseView praiseView = (CommunitySubjectPraiseView) view.findViewById(likeNumId);
		TextView communityNumView = (TextView) view.findViewById(communityNumId);
		
		String updateTime = "";
		// The label changes with the chosen time, so a reader can tell an update time from a
		// publish time.
		if (showUpdateTime) {
			updateTime = String.format("更新时间：%s", CommonUtils.formatRelativeTime(subject.lastTime));
		} else {
			updateTime = String.format("发表时间：%s", CommonUtils.formatRelativeTime(subject.publishTime));
		}
		subjectInfo.setCommunitySubjectUserInfo(subject.createUserId, subject.user.avatar, subject.user.nickName, subject.user.level, subject.user.honor, subject.user.flag, updateTime);
		
		//标题
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		
		//判断是否是精
		if (subject.elite) {
			// Three spaces: the first is covered by the elite icon, and the other two leave a gap
			// before the title text.
			SpannableString ss = new SpannableString("   ");
			
			Drawable drawable = mContext.getResources().getDrawable(jingIconId);
			
			// An ImageSpan draws its drawable within the drawable's bounds, so they are set to its
			// intrinsic size; with the default empty bounds the icon would not appear.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
			// The span covers only the first character, from index 0 to 1.
			ss.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			
			ssb.append(ss);
		}
		ssb.append(subject.title);
		
		titleView.setText(ssb);
		
		//内容
		contentView.setContent(subject.content, false, 5);

		// Rows are recycled, so both click listeners are replaced on every bind to point at this
		// position's post rather than the one the row showed before.
		contentView.setOnClickListener(new PostContentClickListener(this, subject));
		
		//板块名
		plateNameView.setText(subject.section.name);
		// INVISIBLE rather than GONE keeps the space of the section name, so rows keep the same
		// layout whether it is hidden or shown.
		plateNameView.setVisibility(plateHidden ? View.INVISIBLE : View.VISIBLE);
		
		//点赞数目
		praiseView.setPraiseData(subject.praiseCount, subject.subjectId, subject.hasPraise, subject);
		
		//评论数目
		communityNumView.setText(CommonUtils.formatCount(subject.commentCount));
		//圈子信息（头像，昵称，时间等） - end
		
		//图片
		if (1 == type) {
			bindImages(subject, view);
		} else if (2 == type) {
			//视频
			ImageView imageView = (ImageView) view.findViewById(videoId);
			CommonUtils.displayImage(subject.cover, imageView, CommonUtils.getDefaultDisplayOptions());
		}
		
		//设置点击事件
		view.setOnClickListener(new PostItemClickListener(this, subject));
	}
	
	/**
	 * 设置图片
	 * @param subject
	 * @param view
	 */
	private void bindImages(Post subject, View view) {
		// Example: with three image slots and two images, slots 0 and 1 show the images and slot 2
		// turns invisible, so a recycled row does not keep the previous post's third image; images
		// beyond the slot count are not shown.
		List<CommunityImage> imgs = subject.mediaFiles;
		int validSize = imgs.size();
		ViewGroup imgsLayout = (ViewGroup) view.findViewById(imgsId);
		// The loop runs over the layout's slots, not over the images, and casts every child, so
		// each child of imgsLayout must be an ImageView.
		for (int i = 0, size = imgsLayout.getChildCount(); i < size; i++) {
			ImageView image = (ImageView) imgsLayout.getChildAt(i); 
			if (i < validSize) {
				image.setVisibility(View.VISIBLE);
				
				CommunityImage subjectImage = imgs.get(i);
				
				CommonUtils.displayImage(subjectImage.url, image, CommonUtils.getDefaultDisplayOptions());
			} else {
				image.setVisibility(View.INVISIBLE);
			}
		}
	}
}
