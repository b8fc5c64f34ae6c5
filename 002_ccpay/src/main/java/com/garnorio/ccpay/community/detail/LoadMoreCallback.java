/*
 * Handles the result of a BasePostListFragment load-more request: it appends the returned posts
 * and stops scroll loading once a batch is not exactly 10 posts. When the request ends, it hides
 * the footer and frees the moreLoader slot.
 */
package com.garnorio.ccpay.community.detail;

import com.garnorio.ccpay.model.Post;
import com.garnorio.ccpay.request.ApiCallback;

import java.util.List;

/**
 * 加载更多的结果回调处理
 * 
 */
final class LoadMoreCallback extends ApiCallback {

    /**
     * 所属的列表界面
     */
    private BasePostListFragment fragment;

    LoadMoreCallback(BasePostListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object obj) {
        // 界面已关闭时不处理
        if (!fragment.isFinishing()) {
            List<Post> subjects = fragment.moreLoader.getSubjects();
            fragment.addAll(subjects);
            // 通知数据适配器刷新数据，更新界面
            fragment.notifyDataSetChanged();
            // 检查是否需要移除自动加载更多
            if (10 != subjects.size()) {
                fragment.unregisterScrollListener();
            }
        }
    }

    @Override
    public final void onFinish() {
        // 界面已关闭时不处理
        if (!fragment.isFinishing()) {
            BasePostListFragment.hideFooter(fragment);
        }
        fragment.moreLoader = null;
    }
}
