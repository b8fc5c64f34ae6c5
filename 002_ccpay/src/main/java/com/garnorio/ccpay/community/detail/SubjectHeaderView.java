/*
 * Child fragment that renders one post at the top of the comment list. It shows the author info
 * with the relative post time, the title with an optional elite badge, the body, the plate name,
 * the praise state, and either a video player or a set of images. setupTabs adds a VideoFragment
 * into the video container, and onContextReady binds the subject field, which must be set first.
 * SubjectDetailFragment sets that field through setSubject, and it also reads and writes the
 * package-visible containers and saved fields to switch the video to full screen. Back presses go
 * to the video fragment first.
 */
package com.garnorio.ccpay.community.detail;

import android.content.Context;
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
import android.widget.TextView;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.fragment.TabFragment;
import com.garnorio.ccpay.model.CommunityImage;
import com.garnorio.ccpay.model.Post;
import com.garnorio.ccpay.util.ToastUtils;
import com.garnorio.ccpay.view.praise.CommunitySubjectPraiseView;
import com.garnorio.ccpay.widget.community.CommunitySubjectUserInfoLayout;
import com.garnorio.ccpay.widget.reply.PostContentView;

import java.util.List;

/**
 * 帖子详情的头部
 */
public final class SubjectHeaderView extends TabFragment {

    /**
     * 头部的容器
     */
    ViewGroup headerContainer;
    /**
     * 帖子详情的头部的用户信息显示布局
     */
    private CommunitySubjectUserInfoLayout userInfoLayout;
    /**
     * 标题的显示框
     */
    private TextView titleView;
    /**
     * 内容的显示框
     */
    private PostContentView contentView;
    /**
     * 板块显示的框
     */
    private TextView plateNameView;
    /**
     * 点赞的按钮
     */
    private CommunitySubjectPraiseView praiseView;
    /**
     * 显示图片的容器
     */
    private ViewGroup imageContainer;
    /**
     * 用户没有评论的信息
     */
    private TextView noCommentView;
    /**
     * 需要呈现的帖子
     */
    Post subject;

    /**
     * video 的容器
     */
    ViewGroup videoContainer;

    /**
     * 全屏前保存的头部内边距以及视频容器的高度和外边距
     */
    int savedPaddingLeft;
    int savedPaddingRight;
    int savedPaddingTop;
    int savedHeight;
    int savedPaddingBottom;
    int savedTopMargin;
    int savedBottomMargin;

    /**
     * 视频播放的碎片
     */
    VideoFragment videoFragment;
    /**
     * 界面未创建时记录无评论提示的可见性
     */
    private boolean pendingNoComment;

    @Override
    protected final String getLayoutName() {
        return "activity_community_subject_detail_header";
    }

    @Override
    public final void setupTabs() {
        // 创建视频界面的碎片
        videoFragment = new VideoFragment();
        // The add on the inherited fragmentManager is committed asynchronously, which is why
        // onContextReady flushes pending transactions before touching the video view.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The VideoFragment goes into the same container that initViews hides by default, so the
        // player stays invisible until a video post is bound.
        fragmentTransaction.add(ToastUtils.getResourceId(hostContext, "activity_community_subject_detail_video", "id"), videoFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected final void setSelection(final int position, final boolean smoothScroll) {
    }

    @Override
    protected final void initViews(final View contentView) {
        super.initViews(contentView);
        // headerContainer and videoContainer are package-visible because SubjectDetailFragment
        // changes their padding, size and child visibility in full screen.
        headerContainer = (ViewGroup) contentView.findViewById(ToastUtils.getResourceId(hostContext, "activity_community_subject_detail_header", "id"));
        userInfoLayout = (CommunitySubjectUserInfoLayout) contentView.findViewById(ToastUtils.getResourceId(hostContext, "layout_subject_item_customer", "id"));
        titleView = (TextView) contentView.findViewById(ToastUtils.getResourceId(hostContext, "layout_subject_item_title", "id"));

        // 内容
        this.contentView = (PostContentView) contentView.findViewById(ToastUtils.getResourceId(hostContext, "layout_subject_item_content", "id"));

        plateNameView = (TextView) contentView.findViewById(ToastUtils.getResourceId(hostContext, "activity_community_subject_detail_header_plate_name", "id"));
        praiseView = (CommunitySubjectPraiseView) contentView.findViewById(ToastUtils.getResourceId(hostContext, "activity_community_subject_detail_header_praise", "id"));

        imageContainer = (ViewGroup) contentView.findViewById(ToastUtils.getResourceId(hostContext, "layout_comment_content_imgs_layout", "id"));
        videoContainer = (ViewGroup) contentView.findViewById(ToastUtils.getResourceId(hostContext, "activity_community_subject_detail_video", "id"));

        // 默认隐藏视频
        videoContainer.setVisibility(View.GONE);

        noCommentView = (TextView) contentView.findViewById(ToastUtils.getResourceId(hostContext, "activity_community_subject_detail_header_nocomment", "id"));

        // Applies a no-comment state that was requested before these views existed.
        setNoCommentVisible(pendingNoComment);
    }

    @Override
    protected final void onContextReady(Context context) {
        // subject, its user and section, and its mediaFiles are all read without null checks, so a
        // complete post must be set before this runs.
        super.onContextReady(context);
        /*
         * 设置数据
         */

        // 设置数据 设置社区用户相关信息
        userInfoLayout.setCommunitySubjectUserInfo(subject.user.userId, subject.user.nickName, subject.user.vipLevel, subject.user.vipIcon, subject.user.avatarUrl, subject.user.identity, String.format("发表时间：%s", CommonUtils.formatRelativeTime(subject.createTime)));

        SpannableStringBuilder content = new SpannableStringBuilder();

        if (subject.elite) {
            // The badge is drawn over the first of three spaces; the other two leave a gap before
            // the title text.
            SpannableString span = new SpannableString("   ");
            Drawable d = getResources().getDrawable(ToastUtils.getResourceId(hostContext, "lion_icon_jing", "drawable"));
            // ImageSpan draws the drawable within its bounds, so without setBounds the badge would
            // have zero size.
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            ImageSpan imgSpan = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
            span.setSpan(imgSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            content.append(span);
        }

        // The title follows the badge, so an elite post's title starts after the three-character
        // prefix.
        content.append(subject.title);

        // 标题
        titleView.setText(content);

        // 内容
        contentView.setContent(subject.content, true, 0);

        // 板块名称
        plateNameView.setText(subject.section.name);

        // 点赞
        praiseView.setPraiseData(subject.praiseCount, subject.subjectId, subject.hasPraise, subject);

        // 多媒体
        List<CommunityImage> images = subject.mediaFiles;

        // 判断是不是视频贴
        if (2 == subject.mediaType) {
            // Only the first media file is used for a video post, and nothing is shown if that
            // file is null or its videoPath is empty.
            if (!images.isEmpty()) {
                // 获取路径
                CommunityImage media = images.get(0);
                if (null != media && !TextUtils.isEmpty(media.videoPath)) {
                    videoContainer.setVisibility(View.VISIBLE);
                    // Runs the pending add so the video fragment creates its views first.
                    fragmentManager.executePendingTransactions();
                    // 设置地址
                    if (videoFragment.videoView != null) {
                        // videoView can still be null if the video fragment has not created its
                        // views, so each call is guarded.
                        videoFragment.videoView.setVideoPath(media.videoPath);
                    }
                    // 设置标题
                    if (videoFragment.videoView != null) {
                        videoFragment.videoView.setVideoTitle(subject.title);
                    }
                }
            }
        } else {
            // Clears images from an earlier call, since onContextReady runs again on each
            // setSubject.
            imageContainer.removeAllViews();

            // 是否是空的
            boolean imageEmpty = images.isEmpty();
            // 有图片时才显示图片容器
            imageContainer.setVisibility(imageEmpty ? View.GONE : View.VISIBLE);

            if (!imageEmpty) {
                final int imageCount = images.size();
                // 遍历图片
                for (int i = 0; i < imageCount; i++) {
                    CommunityImage image = images.get(i);
                    // One ImageView is inflated per image, in list order; e.g. three images give
                    // three children.
                    ImageView imageView = (ImageView) CommonUtils.inflateView(hostContext, ToastUtils.getResourceId(hostContext, "layout_comment_item_img", "layout"));
                    // 显示图片
                    CommonUtils.displayImage(image.imageUrl, imageView, CommonUtils.getDefaultDisplayOptions());
                    // 添加到容器里
                    imageContainer.addView(imageView);
                }
            }
        }
    }

    @Override
    public final boolean handleBackPressed() {
        // 视频界面先处理返回键
        if (videoFragment != null) {
            // A true result from the video fragment stops the press here; otherwise the superclass
            // handles it.
            if (videoFragment.handleBackPressed()) {
                return true;
            }
        }
        return super.handleBackPressed();
    }

    /**
     * 设置没有评论时的显示与隐藏
     *
     * @param visible 可见性
     */
    protected final void setNoCommentVisible(boolean visible) {
        // noCommentView is null until initViews runs, so the value is kept in pendingNoComment and
        // applied there.
        if (noCommentView != null) {
            noCommentView.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            pendingNoComment = visible;
        }
    }

    @Override
    protected final void onReleaseTabs() {
        // Drops the references to the subject, the views and the video fragment, clearing the
        // children of the image and video containers first.
        subject = null;
        noCommentView = null;
        if (userInfoLayout != null) {
            userInfoLayout.removeAllViews();
            userInfoLayout = null;
        }
        titleView = null;
        contentView = null;
        plateNameView = null;
        praiseView = null;
        if (imageContainer != null) {
            imageContainer.removeAllViews();
            imageContainer = null;
        }
        if (videoFragment != null) {
            videoFragment = null;
        }
        if (videoContainer != null) {
            videoContainer.removeAllViews();
            videoContainer = null;
        }
    }
}
