/*
 * Base fragment whose empty click and scroll handlers let subclasses override only what they use,
 * plus a back-press hook.
 */
package com.garnorio.ccpay.fragment.base;

import android.view.View;
import android.widget.AbsListView;

/**
 * 设置了在界面 Item 被点击和被滑动时的事件处理方法
 */
public abstract class BaseContentFragment extends BaseFragment implements View.OnClickListener, AbsListView.OnScrollListener{
    @Override
    public void onClick(View view) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Returns true when the fragment has handled the back press. The default leaves it to the
     * caller.
     */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    protected final void releaseResources() {
        releaseLoadingViews();
    }

    /**
     * 释放视图和资源
     */
    protected abstract void releaseLoadingViews();
}
