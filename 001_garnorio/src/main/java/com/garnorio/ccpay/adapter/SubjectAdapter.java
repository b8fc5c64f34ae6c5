/*
 * Adapts a list of SubjectDetailBean posts whose mediaType selects one of three row layouts: 1
 * adds an image strip, 2 a video cover, any other value text only. bindItemView fills the shared
 * author, title, content, section, praise and comment-count parts through bindInfo, then the media
 * part for the type, and makes the whole row open the post detail. setHidePlate and
 * setShowUpdateTime change how later binds render.
 */
package com.garnorio.ccpay.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.ccpay.bean.MediaFileBean;
import com.garnorio.ccpay.bean.SubjectDetailBean;
import com.garnorio.ccpay.view.praise.CommunitySubjectPraiseView;
import com.garnorio.ccpay.widget.community.CommunitySubjectUserInfoLayout;
import com.garnorio.ccpay.widget.reply.PostContentView;
import com.garnorio.pay.sdk.community.R;

import java.util.List;

/**
 * 帖子列表的适配器
 *
 */
public class SubjectAdapter extends ListItemAdapter {

    /**
     * hidePlate makes the section name invisible while keeping its space; showUpdateTime picks the
     * last-update time over the creation time.
     */
    private boolean hidePlate, showUpdateTime, showPlateLink;

    /**
     * @param context      上下文
     * @param dataList     数据列表
     */
    public SubjectAdapter(Context context, List dataList) {
        super(context, dataList);
    }

    /**
     * 设置是否不显示帖子板块名称
     *
     * @param hide 是否隐藏
     */
    public void setHidePlate(boolean hide) {
        // Read during bindInfo, so rows already on screen change only when they are bound again.
        hidePlate = hide;
    }

    /**
     * 设置列表中是否显示最后更新时间
     *
     * @param create true-显示最后更新时间,false-显示发帖时间
     */
    public void setShowUpdateTime(boolean create) {
        showUpdateTime = create;
    }

    @Override
    public int getItemViewType(int position) {
        SubjectDetailBean bean = (SubjectDetailBean) items.get(position);
        // Returned as is, so mediaType must lie in 0..2; a list view needs each type below
        // getViewTypeCount, which is 3 here.
        return bean.mediaType;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View createItemView(Context context, int position, View convertView) {
        View view = null;
        // Must agree with bindItemView: 1 inflates the image layout, 2 the video layout, and 0 or
        // any other value the text layout.
        switch (getItemViewType(position)) {
            case 1:
                view = CommonUtils.inflateView(mContext,R.layout.lion_layout_subject_item_2);
                break;
            case 2:
                view = CommonUtils.inflateView(mContext,R.layout.lion_layout_subject_item_3);
                break;
            default:
                view = CommonUtils.inflateView(mContext,R.layout.lion_layout_subject_item_1);
                break;
        }
        return view;
    }

    @Override
    public void bindItemView(Context context, int position, View itemView) {
        int viewType = getItemViewType(position);
        SubjectDetailBean subject = (SubjectDetailBean) items.get(position);
        // 绑定个人信息和内容简介
        bindInfo(context, subject, itemView);
        if (1 == viewType) {
            // Fills the strip's child ImageViews in order from mediaFiles; slots beyond the file
            // count become INVISIBLE to keep spacing, so 2 files in 3 slots show slots 0 and 1,
            // and files past the slot count are not shown.
            bindImages(mContext,subject, itemView);
        } else if (2 == viewType) {
            bindVideo(context, subject, itemView);
        }
        itemView.setOnClickListener(new SubjectItemClickListener(this,subject));
    }

    /**
     * 绑定基本信息
     */
    public void bindInfo(Context content, SubjectDetailBean pack, View view) {
        // 个人信息
        CommunitySubjectUserInfoLayout userLayout = (CommunitySubjectUserInfoLayout) view.findViewById(R.id.lion_layout_subject_item_customer);

        // 标题
        TextView titleText = (TextView) view.findViewById(R.id.lion_layout_subject_item_title);

        //帖子个人信息展示 用于处理帖子 表情和标签图片展现
        PostContentView postContent =(PostContentView) view.findViewById(R.id.lion_layout_subject_item_content);

        // 板块类型
        TextView typeText = (TextView) view.findViewById(R.id.lion_layout_subject_item_info_plate_name);

        // 点赞数
        CommunitySubjectPraiseView praiseView = (CommunitySubjectPraiseView) view.findViewById(R.id.lion_layout_subject_item_info_like_num);

        // 留言数
        TextView leaveWordNumText = (TextView) view.findViewById(R.id.lion_layout_subject_item_info_community_num);

        // 时间文本
        String timeString;
        // Both branches format the chosen timestamp with CommonUtils.formatRelativeTime and wrap
        // it in a different label string.
        if (showUpdateTime) {
            timeString = mContext.getString(R.string.lion_text_community_update_time, CommonUtils.formatRelativeTime(pack.lastTime));
        } else {
            timeString = mContext.getString(R.string.lion_text_community_post_time, CommonUtils.formatRelativeTime(pack.createDatetime));
        }
        // 设置用户个个人信息
        userLayout.setCommunitySubjectUserInfo(pack.createUserId,pack.user.vipLevel, pack.user.icon, pack.user.displayName, pack.user.level, pack.user.vFlag, timeString);
        // 标题
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // For elite posts, a three-space prefix carries an ImageSpan over its first character
        // only, so the badge replaces one space and the other two separate it from the title.
        if (pack.elite) {
            SpannableString temp = new SpannableString("   ");
            Drawable image = mContext.getResources().getDrawable(R.drawable.lion_icon_jing);
            // An ImageSpan draws the drawable within its bounds, so they are set to the intrinsic
            // size first.
            image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());// 设置图片的边界
            ImageSpan imgSpan= new ImageSpan(image,ImageSpan.ALIGN_BASELINE);
            temp.setSpan(imgSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.append(temp);
        }
        ssb.append(pack.subjectTitle);
        titleText.setText(ssb);
        //设置内容显示
        postContent.setContent(Html.fromHtml(pack.subjectContent), false, 5);
        // Clicks on the content view open the same post detail as the whole-row click.
        postContent.setOnClickListener(new SubjectContentClickListener(this,pack));
        // 设置板块类型
        typeText.setText(pack.section.sectionName);
        // 设置是否要显示板块名称
        typeText.setVisibility(hidePlate ? View.INVISIBLE : View.VISIBLE);
        // 如果可以点击板块
        if(showPlateLink){
            typeText.setOnClickListener(new SubjectPlateClickListener(this,pack));
        }
        // 设置赞数
        praiseView.setPraiseData(pack.praiseCount, pack.subjectId, pack.hasPraise, pack);
        // 设置留言数
        leaveWordNumText.setText(CommonUtils.formatCount(pack.commentCount));
    }

    /**
     * 绑定照片信息
     */
    public void bindImages(Context context,SubjectDetailBean pack, View view) {
        // 照片地址
        List pathList = pack.mediaFiles;
        // 图片的数量
        int length = pathList.size();
        // div
        ViewGroup spreadView = (ViewGroup) view.findViewById(R.id.lion_layout_subject_item_imgs);
        // 显示图片的ImageView
        // 遍历下全部就可以
        for (int i = 0; i < spreadView.getChildCount(); i++) {
            // 获取ImageView
            ImageView iamge = (ImageView) spreadView.getChildAt(i);
            // 如果存在图片
            if (i < length) {
                // 显示
                iamge.setVisibility(View.VISIBLE);
                // 加载源
                MediaFileBean path = (MediaFileBean) pathList.get(i);
                // 开始加载图片
                CommonUtils.displayImage(path.mediaFilePreview, iamge, CommonUtils.getDefaultDisplayOptions());
            } else {
                // 不存在的时候 设置透明
                iamge.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 绑定视频的信息
     */
    public void bindVideo(Context context, SubjectDetailBean pack, View view) {
        // The video row shows only the cover image, loaded with the default display options.
        ImageView videoView = (ImageView) view.findViewById(R.id.lion_layout_subject_item_video);
        CommonUtils.displayImage(pack.subjectCover, videoView, CommonUtils.getDefaultDisplayOptions());
    }

}
