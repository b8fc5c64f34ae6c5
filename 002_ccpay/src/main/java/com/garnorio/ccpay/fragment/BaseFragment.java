/*
 * Base for the app's fragments: the layout is inflated by resource name, then subclass hooks run
 * in a fixed order. loadData runs once, and only after the view has been created and
 * onContextAttached has been called, on whichever of the two comes last. Resume and stop are
 * turned into visibility callbacks. Destruction hands cleanup to releaseResources before the
 * activity is dropped.
 */
package com.garnorio.ccpay.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.util.ToastUtils;

public abstract class BaseFragment extends Fragment {

    /**
     * Captured in onCreate and set to null in onDestroy; isFinishing treats null as finishing.
     */
    public Activity activity;
    /**
     * Set on the first onCreateView and never reset, so later view re-creations don't call
     * loadData again.
     */
    public boolean viewCreated;
    private boolean attached;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity();
    }

    protected void initActivity() {
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews, afterViewCreated and initData run in that order on every view creation; only
        // the load gate below is one-shot.
        View view = CommonUtils.inflateView(activity, ToastUtils.getResourceId(activity, getLayoutName(), "layout"));
        initViews(view);
        afterViewCreated(view);
        initData();
        if (!viewCreated) {
            viewCreated = true;
            if (isReadyToLoad()) loadData(activity);
        }
        // 布局已被包裹时返回外层父视图
        ViewParent parent = view.getParent();
        if (parent != null) view = (View) parent;
        return view;
    }

    /**
     * 在initViews之后调用，可进行后续初始化工作
     */
    protected void afterViewCreated(View view) {
    }

    protected abstract String getLayoutName();

    /**
     * Example: if the context attaches before the view exists, this only sets attached, and the
     * next onCreateView calls loadData; repeated calls are ignored.
     */
    public final void onContextAttached(Context context) {
        if (!attached) {
            attached = true;
            if (isReadyToLoad()) loadData(context);
        }
    }

    private boolean isReadyToLoad() {
        return attached && viewCreated;
    }

    protected abstract void initViews(View view);

    public void initData() {
    }

    public void loadData(Context context) {
    }

    public final boolean isFinishing() {
        return activity == null || activity.isFinishing();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onVisibilityChanged fires twice here, once through each call, so subclasses may get the
        // same value more than once.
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
    public void setUserVisibleHint(boolean userVisibleHint) {
        super.setUserVisibleHint(userVisibleHint);
        onVisibilityChanged(userVisibleHint);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onVisibilityChanged(!hidden);
    }

    public void onVisibilityChanged(boolean visible) {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Subclass cleanup runs before activity is cleared, so releaseResources can still read it.
        releaseResources();
        activity = null;
    }

    protected abstract void releaseResources();

}
