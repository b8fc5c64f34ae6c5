package com.garnorio.ccpay.widget;

/**
 * 分页加载数据
 */
public interface LoadMoreListener {

    /**
     * 发起请求
     */
    void onPageRequested(int page, int rows);

    /**
     * 是否还有更多数据
     */
    boolean hasMore();
}
