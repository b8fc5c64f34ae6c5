/*
 * Post list whose first page and notice titles are handed in through addNotices rather than
 * fetched, since onContextReady here does not call requestData. onListReady inflates a notice
 * container as a list header and sets headerAdded, so the adapter shows update times.
 * onContextReady then fills the list from the stored posts and adds one tappable row per notice
 * title to that header, or removes the header when there are none. Later pages still load through
 * the inherited scroll and load-more path.
 */
package com.garnorio.ccpay.community.detail;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.model.Post;
import com.garnorio.ccpay.model.PostItem;
import com.garnorio.ccpay.util.ToastUtils;
import com.garnorio.ccpay.widget.CustomGridLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子列表界面
 *
 */
public final class PlateNoticeFragment extends BasePostListFragment {

    /**
     * 公告的容器
     */
    private CustomGridLayout noticeHeader;

    /**
     * 标题集合
     */
    private List<PostItem> noticeItems = new ArrayList<>();
    /**
     * 帖子集合
     */
    private List<Post> notices = new ArrayList<>();

    /**
     * 添加要显示的公告相关的数据
     *
     * @param list  帖子的数据
     * @param items 公告的标题集合
     */
    public final void addNotices(List<Post> list, List<PostItem> items) {
        // 添加帖子的内容
        notices.addAll(list);
        // 添加公告的数据
        noticeItems.addAll(items);
    }

    @Override
    protected final void onListReady(final ListView list) {
        super.onListReady(list);
        // 创建公告的容器
        noticeHeader = (CustomGridLayout) CommonUtils.inflateView(hostContext, ToastUtils.getResourceId(hostContext, "activity_community_plate_detail_notice", "layout"));
        // 将公告的容器作为ListView的头放进去
        list.addHeaderView(noticeHeader);
        headerAdded = true;
    }

    @Override
    protected final void onContextReady(Context context) {
        // 从返回的帖子的内容中显示帖子的内容
        addAll(notices);
        // 判断是否拿到数据，从而显示是否有数据
        if (isEmpty()) {
            showMessage("");
        } else {
            showContent();
            // 判断是否显示滚动加载的效果
            if (10 == getDataCount()) {
                // 注册监听器
                registerScrollListener();
            }
            // 让数据刷新
            notifyDataSetChanged();
        }
        // 判断当前的公告的数据是否有值
        if (!noticeItems.isEmpty()) {
            for (int i = 0; i < noticeItems.size(); i++) {
                // 获取数据
                PostItem postItem = noticeItems.get(i);
                // 创建内容项
                View view = CommonUtils.inflateView(hostContext, ToastUtils.getResourceId(hostContext, "activity_community_plate_detail_notice_item", "layout"));
                // 显示标题
                TextView tvNoticeItemTitle = (TextView) view.findViewById(ToastUtils.getResourceId(hostContext, "activity_community_plate_detail_notice_item_title", "id"));
                // postItem.title must be non-null here, since it is trimmed without a check.
                tvNoticeItemTitle.setText(postItem.title.trim());
                // 隐藏图标
                ImageView ivArrow = (ImageView) view.findViewById(ToastUtils.getResourceId(hostContext, "activity_community_plate_detail_notice_item_arrow", "id"));
                ivArrow.setVisibility(View.GONE);
                // 设置点击事件
                view.setOnClickListener(new NoticeItemClickListener(this, postItem));
                // 添加到公告的列表里
                noticeHeader.addView(view);
            }
        } else {
            // 判断是否需要移除公告的内容
            if (null != noticeHeader && null != listView) {
                // 不显示公告的列表
                listView.removeHeaderView(noticeHeader);
            }
        }
    }

    @Override
    protected final void onReleaseCustom() {
        super.onReleaseCustom();
        // notices is null after release, so addNotices must not be called afterwards.
        if (null != notices) {
            notices.clear();
            notices = null;
        }
    }
}
