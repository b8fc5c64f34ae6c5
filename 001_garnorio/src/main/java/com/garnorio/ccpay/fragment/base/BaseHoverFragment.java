/*
 * Pager-based fragment built around a HoverLayout, registering itself as the layout's action and
 * reporting itself valid only while the layout is expanded. The pager and load-more hooks are
 * stubbed out: no pages, no page manager, no more data. Subclasses add their views in
 * initHoverViews and clean them up in onReleaseHoverViews.
 */
package com.garnorio.ccpay.fragment.base;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.widget.HoverLayout;
import com.garnorio.ccpay.widget.LoadMoreListener;
import com.garnorio.ccpay.widget.ValidityChecker;

/**悬浮菜单内，将列表和页面切换的fragment基类*/
public abstract class BaseHoverFragment extends BasePagerFragment implements ValidityChecker, LoadMoreListener{
    protected HoverLayout hoverLayout;

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        // The layout must contain this id; if the view is missing, the next line throws
        // NullPointerException.
        hoverLayout = (HoverLayout) view.findViewById(R.id.lion_activity_hover_layout);
        hoverLayout.setHoverLayoutAction(this);
        initHoverViews(view);
    }

    protected abstract void initHoverViews(View view);

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public void onPageRequested(int offset, int pageSize) {
    }

    @Override
    public boolean isValid() {
        return hoverLayout != null && hoverLayout.isExpanded();
    }

    @Override
    public void initPages() {

    }

    @Override
    public FragmentManager getPagerFragmentManager() {
        return null;
    }

    @Override
    protected void setSelection(int position, boolean selected) {

    }

    @Override
    protected void onReleasePagerViews() {
        // The layout's reference to this fragment and its children are dropped before the subclass
        // hook runs.
        if (hoverLayout != null) {
            hoverLayout.setHoverLayoutAction(null);
            hoverLayout.removeAllViews();
            hoverLayout = null;
        }
        onReleaseHoverViews();
    }

    protected abstract void onReleaseHoverViews();

    @Override
    public int getLoadingViewId() {
        return R.id.lion_activity_hover_layout;
    }
}
