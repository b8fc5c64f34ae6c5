/*
 * One-method callback; true shows the filter view, false hides it.
 */
package com.garnorio.ccpay.changelog;

/**
 * 筛选界面的显示控制：由账单页面实现，筛选界面点空白处时关闭自己。
 */
public interface ChangeLogFilterListener {
    void showFilter(boolean show);
}
