/*
 * Handles the result of a BasePostListFragment refresh: it appends the returned posts and turns on
 * scroll loading after a full batch of 10. It then switches between the content and an empty
 * message, and on failure it shows the empty state. onFinish clears refreshLoader, which is what
 * lets requestData accept the next refresh.
 */
package com.garnorio.ccpay.community.detail;

import com.garnorio.ccpay.model.Post;
import com.garnorio.ccpay.request.ApiCallback;

import java.util.List;

/**
 * 刷新结果回调处理
 *
 */
final class RefreshCallback extends ApiCallback {

    /**
     * 所属的列表界面
     */
    private BasePostListFragment fragment;

    RefreshCallback(BasePostListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object obj) {
        // 界面已关闭时不处理
        if (!fragment.isFinishing()) {
            List<Post> subjects = fragment.refreshLoader.getSubjects();
            fragment.addAll(subjects);
            // 通知数据适配器刷新数据，更新界面
            fragment.notifyDataSetChanged();
            // 检查是否需要开启自动加载更多
            if (10 == subjects.size()) {
                fragment.registerScrollListener();
            }
            // 如果列表为空显示空
            if (fragment.isEmpty()) {
                // 如果栏目是视频贴显示暂无视频帖
                if ("v3-video-new".equals(fragment.channel)) {
                    fragment.showMessage("暂无视频贴~");
                } else if ("v3-recommend-new".equals(fragment.channel)) {
                    // 如果栏目是精华贴显示暂无精华帖
                    fragment.showMessage("暂无精华贴~");
                }
            } else {
                fragment.showContent();
            }
        }
    }

    @Override
    public final void onFailure(int code, String msg) {
        // 界面已关闭时不处理
        if (!fragment.isFinishing()) {
            fragment.showEmpty();
        }
    }


    @Override
    public final void onFinish() {
        fragment.refreshLoader = null;
    }
}
