/*
 * Overlays a loading, empty or message layout on part of the content view and lets subclasses
 * switch between these states. onRetry shows loading and calls loadData again. onBeforeSetContent
 * names the anchor view, and release calls onReleaseViews before clearing the overlay.
 */
package com.garnorio.ccpay.fragment;

import android.view.View;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.util.ToastUtils;
import com.garnorio.ccpay.widget.LoadingLayout;
import com.garnorio.ccpay.widget.LoadingRetryCallback;

public abstract class LoadingFragment extends HandlerFragment implements LoadingRetryCallback {

    /**
     * 数据提示布局
     */
    private LoadingLayout loadingLayout;

    @Override
    protected final void afterViewCreated(View view) {
        super.afterViewCreated(view);
        // A non-positive id means no anchor: the overlay is still inflated but never attached or
        // wired to onRetry, so the show methods still call into a detached layout.
        int id = ToastUtils.getResourceId(activity, onBeforeSetContent(), "id");
        loadingLayout = (LoadingLayout) CommonUtils.inflateView(activity, ToastUtils.getResourceId(activity, "layout_loading", "layout"));
        if (id > 0) {
            loadingLayout.attachToLayoutOrAdd(view, id);
            loadingLayout.setOnLoadingAction(this);
        }
    }

    /**
     * Subclasses return the id name of the view the overlay is placed on.
     */
    protected String onBeforeSetContent() {
        return "";
    }

    protected final void showLoading() {
        if (loadingLayout != null) loadingLayout.showLoading();
    }

    public final void showContent() {
        if (loadingLayout != null) loadingLayout.hideCurrentView();
    }

    public final void showMessage(String msg) {
        // -1 is passed for the three non-text arguments, so only the message is supplied.
        if (loadingLayout != null) loadingLayout.showNoDataView(-1, -1, msg, -1);
    }

    public final void showEmpty() {
        if (loadingLayout != null) loadingLayout.showFail();
    }

    @Override
    public final void onRetry() {
        showLoading();
        loadData(activity);
    }

    @Override
    protected final void onReleaseExtra() {
        // Subclass views are released first, while the overlay still exists.
        onReleaseViews();
        if (loadingLayout != null) {
            loadingLayout.removeAllViews();
            loadingLayout = null;
        }
    }

    protected abstract void onReleaseViews();

}
