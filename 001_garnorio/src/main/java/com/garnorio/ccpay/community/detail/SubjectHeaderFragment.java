/*
 * Header of the post detail page: publisher info, title, content, plate name, praise, either a
 * video player or a column of images, and a no-comment label. SubjectDetailFragment calls
 * setSubject and then loadData, which fills every view from the stored SubjectDetailBean, so the
 * subject must be set before loading. The video plays in a VideoPlayerFragment added in initPages.
 * Full-screen changes pass through setFullScreen, setVideoFullScreenLayout and
 * setChildrenVisibility, and the layout values saved on entering full screen restore the header on
 * exit.
 */
package com.garnorio.ccpay.community.detail;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnorio.ccpay.bean.MediaFileBean;
import com.garnorio.ccpay.bean.SubjectDetailBean;
import com.garnorio.ccpay.fragment.base.BaseTabFragment;
import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.view.praise.CommunitySubjectPraiseView;
import com.garnorio.ccpay.widget.community.CommunitySubjectUserInfoLayout;
import com.garnorio.ccpay.widget.reply.PostContentView;
import com.garnorio.pay.sdk.community.R;

import java.util.List;

/**
 * 帖子详情页中的视频区域和头部内容
 *
 */
public class SubjectHeaderFragment extends BaseTabFragment {
	/** 视频播放 */
	private VideoPlayerFragment videoFragment;
	/**
	 * Set by setSubject; bindSubjectData reads the user, section, media and praise fields from it.
	 */
	private SubjectDetailBean subject;
	
	private TextView noCommentView;
	private CommunitySubjectUserInfoLayout userInfoLayout;
	private TextView titleView;
	private PostContentView contentView;
	private TextView plateNameView;
	private CommunitySubjectPraiseView praiseView;
	private ViewGroup imageContainer;
	private ViewGroup videoContainer;
	private ViewGroup headerContainer;
	
	/**
	 * Holds a visibility request made before noCommentView exists; initViews applies it.
	 */
	private boolean noCommentVisible;
	
	/** 进入全屏之前的布局参数 */
	private int savedHeight, savedPaddingLeft, savedPaddingTop, savedPaddingRight, savedPaddingBottom, savedTopMargin, savedBottomMargin;
	
	@Override
	protected int getLayoutId() {
		return R.layout.lion_activity_community_subject_detail_header;
	}
	
	@Override
	public void initPages() {
		videoFragment = new VideoPlayerFragment();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
    	// The player goes into the video container, which initViews hides until bindSubjectData
    	// finds a video.
    	transaction.add(R.id.lion_activity_community_subject_detail_video, videoFragment);
    	transaction.commit();
	}

	@Override
	protected void initViews(View v) {
		super.initViews(v);
		headerContainer = (ViewGroup) v.findViewById(R.id.lion_activity_community_subject_detail_header);
		userInfoLayout = (CommunitySubjectUserInfoLayout) v.findViewById(R.id.lion_layout_subject_item_customer);
		titleView = (TextView) v.findViewById(R.id.lion_layout_subject_item_title);
		contentView = (PostContentView) v.findViewById(R.id.lion_layout_subject_item_content);
		plateNameView = (TextView) v.findViewById(R.id.lion_activity_community_subject_detail_header_plate_name);
		praiseView = (CommunitySubjectPraiseView) v.findViewById(R.id.lion_activity_community_subject_detail_header_praise);
		imageContainer = (ViewGroup) v.findViewById(R.id.lion_layout_comment_content_imgs_layout);
		
		videoContainer = (ViewGroup) v.findViewById(R.id.lion_activity_community_subject_detail_video);
		// 视频区域默认隐藏
		videoContainer.setVisibility(View.GONE);
		
		noCommentView = (TextView) v.findViewById(R.id.lion_activity_community_subject_detail_header_nocomment);
		setNoCommentVisible(noCommentVisible);
	}
	
	/**
     * 绑定帖子数据
     */
    public void setSubject(SubjectDetailBean subject) {
    	this.subject = subject;
    }
	
	@Override
	protected void loadData(Context context) {
		super.loadData(context);
    	bindSubjectData();
	}
	
	@Override
	public boolean onBackPressed() {
		// In full screen, back first leaves full screen as the full-screen button does (upright),
		// and the page stays open.
		if ( videoFragment != null && videoFragment.isFullScreen() ) {
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			videoFragment.setFullScreen(false);
			return true;
		}
		return super.onBackPressed();
	}
	
	/**
     * 绑定数据发布用户信息
     */
    public void bindSubjectData() {
    	// Needs subject and subject.user to be set; the last argument is a publish-time label
    	// built from the relative creation time.
    	userInfoLayout.setCommunitySubjectUserInfo(
    			this.subject.user.userId,
    			this.subject.user.vipLevel,
    			this.subject.user.icon,
    			this.subject.user.displayName,
    			this.subject.user.level,
    			this.subject.user.vFlag,
    			String.format("发表时间：%s", CommonUtils.formatRelativeTime(this.subject.createDatetime)));
    	
    	SpannableStringBuilder ssb = new SpannableStringBuilder();
    	// Elite posts get an icon before the title: an ImageSpan covers the first of three spaces,
    	// leaving the other two as a gap. The drawable needs its bounds set to its intrinsic size
    	// so the span can measure and draw it.
    	if (subject.elite) {
    		SpannableString ss = new SpannableString("   ");
    		Drawable drawable = getResources().getDrawable(R.drawable.lion_icon_jing);
    		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    		ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
    		ss.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    		ssb.append(ss);
    	}
    	ssb.append(subject.subjectTitle);
    	titleView.setText(ssb);
    	
    	contentView.setContent(subject.subjectContent, true, 0);
    	
    	plateNameView.setText(subject.section.sectionName);
    	
    	praiseView.setPraiseData(subject.praiseCount, subject.subjectId, subject.hasPraise, subject);
    	
    	List files = subject.mediaFiles;
		// When mediaType is 2, only the first file is used, and the video area appears only if
		// that file's preview path is non-empty; otherwise it stays hidden as initViews left it.
		if ( 2 == subject.mediaType ) {
			if ( !files.isEmpty() ) {
				MediaFileBean videoImage = (MediaFileBean) files.get(0);
	    		if ( videoImage != null && !TextUtils.isEmpty(videoImage.mediaFilePreview) ) {
		    		// 显示视频区域
		    		videoContainer.setVisibility(View.VISIBLE);
					videoFragment.setVideoPath(videoImage.mediaFilePreview);
					videoFragment.setVideoTitle(subject.subjectTitle);
	    		}
			}
		} else {
			// 填充图片
			imageContainer.removeAllViews();
            boolean cond = files.isEmpty();
            imageContainer.setVisibility(cond ? View.GONE : View.VISIBLE);
            if ( !cond ) {
            	MediaFileBean bean;
                int count = files.size();
                for ( int i = 0; i < count; i++ ) {
                    bean = (MediaFileBean) files.get(i);
                    ImageView image = (ImageView) CommonUtils.inflateView(activity, R.layout.lion_layout_comment_item_img);
                    // Each file shows its large image URL with the default display options.
                    CommonUtils.displayImage(bean.mediaFileLarge, image, CommonUtils.getDefaultDisplayOptions());
                    imageContainer.addView(image);
                }
            }
		}
    }

	@Override
	protected void setSelection(int arg, boolean group) { }
	
	public boolean isFullScreen() {
		return ( videoFragment != null && videoFragment.isFullScreen() );
	}
	
	/** 视频是否正在的播放状态 */
	public boolean isVideoPlaying() {
		// Reports whether the player's controller is visible; this is the value callers of
		// isVideoPlaying receive.
		return ( videoFragment != null && videoFragment.isControllerVisible() ); 
	}
	
	/** 内部视频播放器状态切换 */
	public void setFullScreen(boolean cond) {
		if ( videoFragment != null ) {
			videoFragment.setFullScreen(cond);
		}
	}
	
	/** 设置除视频区域外其他头部子视图的可见性 */
	public void setChildrenVisibility(int visibility) {
		if ( headerContainer != null ) {
			int count = headerContainer.getChildCount();
			for ( int i = 0; i < count; i++ ) {
				View child = headerContainer.getChildAt(i);
				// The video container is skipped, so the player keeps its visibility while the
				// rest of the header changes.
				if ( child.getId() != videoContainer.getId() )
					child.setVisibility(visibility);
			}
		}
	}
	
	/** 切换头部视频布局 */
	public void setVideoFullScreenLayout(boolean isFull) {
		if ( headerContainer != null ) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) videoContainer.getLayoutParams();
			int left = 0;
			int top = 0;
			int right = 0;
			int bottom = 0;
			// Entering: the current height, header padding and margins are saved, the container
			// height becomes the display height and the header padding becomes 0, while the
			// margins stay as they are. Example: height 600 and padding 24 become the screen
			// height and 0, and leaving restores 600 and 24.
			if ( isFull ) {
				savedHeight = videoContainer.getHeight();
				savedPaddingLeft = headerContainer.getPaddingLeft();
				savedPaddingTop = headerContainer.getPaddingTop();
				savedPaddingRight = headerContainer.getPaddingRight();
				savedPaddingBottom = headerContainer.getPaddingBottom();
				savedTopMargin = lp.topMargin;
				savedBottomMargin = lp.bottomMargin;
				lp.height = getResources().getDisplayMetrics().heightPixels;
			} else {
				lp.height = savedHeight;
				lp.topMargin = savedTopMargin;
				lp.bottomMargin = savedBottomMargin;
				left = savedPaddingLeft;
				top = savedPaddingTop;
				right = savedPaddingRight;
				bottom = savedPaddingBottom;
			}
			headerContainer.setPadding(
					left,
					top,
					right,
					bottom);
		}
	}
	
	protected void setNoCommentVisible(boolean visible) {
		if ( noCommentView != null ) {
			noCommentView.setVisibility(visible ? View.VISIBLE : View.GONE);
		} else {
			// Without the view only the flag is stored; once the view exists, the flag is no
			// longer updated.
			noCommentVisible = visible;
		}
	}
	
	@Override
	protected void onReleaseTabs() {
		// Drops references to the subject, the views and the player fragment, emptying the image
		// and video containers first.
		subject = null;
		noCommentView = null;
		if ( userInfoLayout != null ) {
			userInfoLayout.removeAllViews();
			userInfoLayout = null;
		}
		titleView = null;
		contentView = null;
		plateNameView = null;
		praiseView = null;
		if ( imageContainer != null ) {
			imageContainer.removeAllViews();
			imageContainer = null;
		}
		if ( videoFragment != null ) {
			videoFragment = null;
		}
		if ( videoContainer != null ) {
			videoContainer.removeAllViews();
			videoContainer = null;
		}
	}
}
