/*
 * Handles a SubjectDetailFragment load-more result: it appends the comments and stops scroll
 * loading when a batch is not exactly 10. When the request ends, it hides the footer and frees the
 * moreLoader slot.
 */
package com.garnorio.ccpay.community.detail;

import com.garnorio.ccpay.model.Comment;
import com.garnorio.ccpay.request.ApiCallback;

import java.util.List;

/**
 * 加载更多的结果回调处理
 * 
 */
final class SubjectLoadMoreCallback extends ApiCallback {

    /**
     * 所属的详情界面
     */
    private SubjectDetailFragment fragment;

    SubjectLoadMoreCallback(SubjectDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object obj) {
        // 界面已关闭时不处理
        if (!fragment.isFinishing()) {
            // Reads the result from moreLoader, which onFinish sets to null, so this depends on
            // onSuccess running before onFinish.
            List<Comment> comments = fragment.moreLoader.getComments();
            fragment.addAll(comments);
            // 通知数据适配器刷新数据，更新界面
            fragment.notifyDataSetChanged();
            // 检查是否需要移除自动加载更多
            if (10 != comments.size()) {
                fragment.unregisterScrollListener();
            }
        }
    }

    @Override
    public final void onFinish() {
        // 界面已关闭时不处理
        if (!fragment.isFinishing()) {
            SubjectDetailFragment.hideFooter(fragment);
        }
        fragment.moreLoader = null;
    }
}
