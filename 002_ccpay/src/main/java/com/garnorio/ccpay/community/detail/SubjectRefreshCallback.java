/*
 * Handles the result of SubjectDetailFragment.changeOrder: it appends the reloaded comments,
 * updates the header's no-comment hint, and enables scroll loading after a full batch of 10. On
 * failure it shows the empty state.
 */
package com.garnorio.ccpay.community.detail;

import com.garnorio.ccpay.model.Comment;
import com.garnorio.ccpay.request.ApiCallback;

import java.util.List;

/**
 * 刷新结果回调处理
 *
 */
final class SubjectRefreshCallback extends ApiCallback {

    /**
     * 所属的详情界面
     */
    private SubjectDetailFragment fragment;

    SubjectRefreshCallback(SubjectDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object obj) {
        super.onSuccess(obj);
        // 界面已关闭时不处理
        if (!fragment.isFinishing()) {
            // 获取数据
            List<Comment> comments = fragment.refreshLoader.getComments();
            fragment.addAll(comments);
            // 更新头部状态
            fragment.setHeaderNoComment(fragment.isEmpty());
            // 通知数据适配器刷新数据，更新界面
            fragment.notifyDataSetChanged();
            // 检查是否需要开启自动加载更多
            if (10 == comments.size()) {
                fragment.registerScrollListener();
            }
            fragment.showContent();
        }
    }

    @Override
    public final void onFailure(int code, String msg) {
        super.onFailure(code, msg);
        // 界面已关闭时不处理
        if (!fragment.isFinishing()) {
            fragment.showEmpty();
        }
    }


    @Override
    public final void onFinish() {
        super.onFinish();
        // Cleared even when the fragment is finishing, so refreshLoader does not keep pointing at
        // a finished request after onFinish.
        fragment.refreshLoader = null;
    }
}
