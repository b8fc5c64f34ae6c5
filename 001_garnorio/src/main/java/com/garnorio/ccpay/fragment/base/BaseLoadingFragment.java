/*
 * Overlays a LoadingLayout on the fragment's content to show a loading state, a no-data message or
 * a network error, and hides it again with showContent. The overlay is built after initViews and
 * placed over the view whose id getLoadingViewId returns. Retry from the overlay shows loading and
 * reloads through loadData. releaseLoadingViews releases subclass members through releaseAll
 * before dropping the overlay.
 */
package com.garnorio.ccpay.fragment.base;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.view.View;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.widget.LoadingLayout;
import com.garnorio.ccpay.widget.LoadingRetryCallback;

/**
 * 加载中/加载失败/无数据提示 Fragment 基类（缺省图提示）
 */
public abstract class BaseLoadingFragment extends
        BaseContentFragment implements LoadingRetryCallback {
    /**
     * 加载视图
     */
    protected LoadingLayout loadingLayout;

    @Override
    protected void afterInitViews(View mainView) {
        super.afterInitViews(mainView);
        // Runs after initViews, so the view holding the loading id already exists in mainView.
        initLoadingLayout(mainView, getLoadingViewId());
    }

    /**
     * 显示提示图的主视图id
     */
    protected int getLoadingViewId() {
        return 0;
    }

    /**
     * 构造 loading 视图
     */
    protected final void initLoadingLayout(View mainView, int loadingViewId) {
        loadingLayout = (LoadingLayout) CommonUtils.inflateView(activity,
                R.layout.lion_layout_loading);
        // With the default id 0 the layout is inflated but neither attached nor given the retry
        // callback; the show methods still call into it.
        if (loadingViewId > 0) {
            loadingLayout.attachToLayoutOrAdd(mainView, loadingViewId);
            loadingLayout.setOnLoadingAction(this);
        }
    }

    /**
     * 显示加载中状态
     */
    protected void showLoading() {
        // showLoading uses state 0; other values passed to setLoadingState go straight to
        // showLoadingView.
        setLoadingState(0);
    }

    /**
     * 设置显示类型
     */
    protected void setLoadingState(int loadingState) {
        if (loadingLayout != null) {
            loadingLayout.showLoadingView(loadingState);
        }
    }

    /**
     * 显示内容
     */
    public void showContent() {
        if (loadingLayout != null) {
            loadingLayout.hideCurrentView();
        }
    }

    /**
     * 显示无数据状态
     */
    protected void showStatusMessage(String message, int imgId) {
        // The message reaches showNoDataView with -1 for status, image and click message.
        showMessage(-1, -1, message, -1);
    }

    public void showEmptyMessage(String message) {
        showStatusMessage(message, -1);
    }

    /**
     * 显示具体消息
     */
    protected void showMessage(int status, int imgId, String message,
                               int clickMessage) {
        if (loadingLayout != null) {
            loadingLayout.showNoDataView(status, imgId, message, clickMessage);
        }
    }


    /**
     * 显示网络错误
     */
    public void showNetworkError() {
        if (loadingLayout != null) {
            loadingLayout.showFail();
        }
    }

    @Override
    public void onRetry() {
        showLoading();
        loadData(activity);
    }

    /**
     * 释放加载视图
     */
    @Override
    protected final void releaseLoadingViews() {
        releaseAll();
        if (loadingLayout != null) {
            loadingLayout.removeAllViews();
            loadingLayout = null;
        }
    }

    /**
     * 释放其他成员比变量
     */
    protected abstract void releaseAll();
}
