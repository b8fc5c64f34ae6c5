/*
 * Base for the older fragments that maps BaseFragment's callbacks onto empty hooks. loadData
 * stores the context and then calls onContextReady. Each switch to visible calls onFragmentResume.
 * Clicks, scrolls and the back key default to doing nothing, so a subclass overrides only what it
 * uses.
 */
package com.garnorio.ccpay.fragment;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

/**
 * Base of the older fragments (HandlerFragment and below): takes their clicks and list scrolls,
 * answers the back key (handleBack), and hands the context that loadData brings to onContextReady,
 * keeping it in {@link #context}; each time the fragment is shown, onFragmentResume runs.
 */
public abstract class BackHandlingFragment extends BaseFragment implements View.OnClickListener, AbsListView.OnScrollListener {

    public Context context;

    @Override
    public void loadData(Context context) {
        // Stored before the hook runs, so an onContextReady override can already read
        // this.context.
        this.context = context;
        onContextReady(context);
    }

    protected void onContextReady(Context context) {
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Becoming hidden triggers nothing.
        if (visible) {
            onFragmentResume();
        }
    }

    protected void onFragmentResume() {
    }

    /** True when the fragment has taken the back key itself. */
    public boolean handleBack() {
        return false;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
