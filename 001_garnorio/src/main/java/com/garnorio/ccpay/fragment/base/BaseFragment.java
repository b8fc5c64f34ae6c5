/*
 * Base for fragments that inflate a layout, wire views and events, and load data only once the
 * view is built and attachContext has been called, in whichever order the two arrive. Subclasses
 * supply the layout id and initViews, and setupView runs initViews, afterInitViews and initEvents
 * in that order. Visibility changes from resume, stop, user hints and hidden state all funnel into
 * onVisibleChanged. onDestroy runs releaseResources before clearing activity.
 */
package com.garnorio.ccpay.fragment.base;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;


/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment {
    /**所属的Activity*/
    public Activity activity;
    /**视图是否已经创建*/
    private boolean viewCreated;
    /**是否已绑定到Activity*/
    private boolean attached;
    /** 当前Fragment正在显示 */
    protected boolean resumed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity is captured here, so it is null before onCreate and again after onDestroy;
        // isFinishing treats null as finishing.
        initActivity();
    }

    /**
     * 初始化activity
     */
    protected void initActivity() {
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate through CommonUtils.inflateView instead of the supplied inflater and container.
        View v = CommonUtils.inflateView(activity, getLayoutId());
        setupView(v);
        ViewParent parent = v.getParent();
        // If the inflated view already has a parent, that parent is returned as the fragment's
        // root instead of the view itself.
        return parent != null ? ((View) parent) : v;
    }

    /**
     * 自定义操作
     * @param v 主视图
     */
    protected void afterInitViews(View v) {
    }

    /**
     * 获取布局文件的id
     * @return 布局文件id
     */
    protected abstract int getLayoutId();

    private void setupView(View v) {
        initViews(v);
        afterInitViews(v);
        initEvents();
        // viewCreated is set only once. A later onCreateView rebuilds the views and events but
        // does not start loadData again.
        if (!viewCreated) {
            viewCreated = true;
            if (isDataReady()) {
                loadData(activity);
            }
        }
    }

    public void attachContext(Context context) {
        // Like viewCreated, attached flips only once. loadData runs from here only if the view
        // already exists; otherwise setupView starts it when the view is built.
        if (!attached) {
            attached = true;
            if (isDataReady()) {
                loadData(context);
            }
        }
    }

    public boolean isViewCreated() {
        return viewCreated;
    }

    protected boolean isDataReady() {
        return attached && viewCreated;
    }

    /**
     * 初始化视图
     * @param v       布局主视图
     */
    protected abstract void initViews(View v);

    /**
     * 初始化事件和监听
     */
    protected void initEvents() {

    }

    /**
     * load data
     */
    protected void loadData(Context context) {

    }

    /**重新加载内容*/
    public void refresh() {
        loadData(activity);
    }

    public boolean isFinishing() {
        return activity == null || activity.isFinishing();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // Both of the calls below reach onVisibleChanged, so it receives the same value twice on
        // each resume and each stop, and overrides must tolerate repeated calls.
        setUserVisibleHint(true);
        onHiddenChanged(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        setUserVisibleHint(false);
        onHiddenChanged(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        onVisibleChanged(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onVisibleChanged(!hidden);
    }

    public void onVisibleChanged(boolean visible) {
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        releaseResources();
        activity = null;
    }

    /**
     * 释放资源
     */
    protected abstract void releaseResources();
}
