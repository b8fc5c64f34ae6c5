/*
 * Switches its content between three child panels, found by id at inflation: loading, failure and
 * no data. Each show method makes this layout visible, hides the panel in currentView, makes the
 * new panel current, sets its top margin and gives it a new click listener built around this
 * layout. The fail panel gets LoadingLayoutRetryClickListener. attachToLayout and
 * attachToLayoutOrAdd wrap an existing view: this layout takes the view's slot in its parent, and
 * the view becomes this layout's bottom child beneath the panels. onActivityDestroy drops the
 * callback and every panel reference.
 */
package com.garnorio.ccpay.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.observer.ActivityDestroyListener;
import com.garnorio.ccpay.observer.ContextListeners;

/**
 * 加载提示
 */
public class LoadingLayout extends FrameLayout implements ActivityDestroyListener {
    private View loadingView;
    private View failView;
    private View noDataView;
    /**
     * The panel the set-current helpers act on. It is null after onActivityDestroy, which turns
     * those helpers into no-ops.
     */
    private View currentView;

    /**
     * Holds the callback from setOnLoadingAction until onActivityDestroy clears it.
     */
    LoadingRetryCallback loadingAction;

    public LoadingLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        ContextListeners.getInstance().addListener(context, this);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        initViews(this);
    }

    private void initViews(View viewParent)
    {
        loadingView = viewParent.findViewById(R.id.lion_loading_layout_loading);
        failView = viewParent.findViewById(R.id.lion_loading_layout_fail);
        noDataView = viewParent.findViewById(R.id.lion_loading_layout_nodata);


        // currentView starts as the loading panel so that showLoading's hide step has a target,
        // and the layout opens in the loading state.
        currentView = loadingView;
        showLoading();
    }

    @Override
    public void setBackgroundResource(int resid)
    {
        if (loadingView != null)
        {
            loadingView.setBackgroundResource(resid);
        }
        if (failView != null)
        {
            failView.setBackgroundResource(resid);
        }
        if (noDataView != null)
        {
            noDataView.setBackgroundResource(resid);
        }
    }

    private void setCurrentViewVisible(boolean visible)
    {
        if (currentView != null)
        {
            int visibility = visible ? View.VISIBLE : View.GONE;
            currentView.setVisibility(visibility);
        }
    }

    private void setCurrentTopMargin(int toplMargin)
    {
        if (currentView != null)
        {
            // The cast to FrameLayout.LayoutParams holds while the panel is a direct child of this
            // FrameLayout. setLayoutParams runs only when the margin actually changes, which
            // avoids a needless layout request.
            LayoutParams params = (LayoutParams) currentView.getLayoutParams();
            if (params.topMargin != toplMargin)
            {
                params.topMargin = toplMargin;
                currentView.setLayoutParams(params);
            }
        }
    }

    private void setCurrentBackground(int res)
    {
        if (currentView != null)
        {
            // A negative res is ignored. 0 is passed through, and setBackgroundResource(0) removes
            // the background.
            if (res >= 0)
            {
                currentView.setBackgroundResource(res);
            }
        }
    }

    private void setCurrentText(int viewId, String text, int icon)
    {
        if (currentView != null)
        {
            TextView textView = (TextView) currentView.findViewById(viewId);
            // An empty or null text keeps the current text, and a negative icon keeps the current
            // drawables. An icon of 0 removes all compound drawables, since every argument is then
            // 0.
            if (!TextUtils.isEmpty(text))
            {
                textView.setText(text);
            }

            if (icon >= 0)
            {
                textView.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
            }
        }
    }

    /**
     * 隐藏当前view
     */
    public void hideCurrentView()
    {
        setCurrentViewVisible(false);
    }

    /**
     * loading
     */
    public void showLoading()
    {
        showLoadingView(0);
    }

    /**
     * Load the view (for you can set the topmargin)
     */
    public void showLoadingView(int topMargin)
    {
        // The whole layout is made visible again in case a caller had hidden it.
        this.setVisibility(View.VISIBLE);

        // hid all the view first
        setCurrentViewVisible(false);

        // If the loading panel is missing, the previous panel stays hidden and currentView is
        // unchanged, so nothing is shown.
        if (loadingView != null)
        {
            currentView = loadingView;

            // set the topmargin
            setCurrentTopMargin(topMargin);

            // show the loading with defined topmargin
            setCurrentViewVisible(true);
            currentView.setOnClickListener(new LoadingLayoutEmptyClickListener(LoadingLayout.this));
        }
    }


    /**
     * show nodata
     */
    public void showNoDataText(String text, int icon)
    {
        showNoDataView(0, 0, text, icon);
    }

    /**
     * show nodata and text, icon
     */
    public void showNoDataView(int topMargin, int bgDrawable, String tvText, int tvDrawbleRes)
    {
        this.setVisibility(View.VISIBLE);

        // hid all the view first
        setCurrentViewVisible(false);

        if (noDataView != null)
        {
            // set the no data view
            currentView = noDataView;

            // set the top margin
            setCurrentTopMargin(topMargin);

            // showNoDataText passes 0 here, which clears the no-data panel's background.
            setCurrentBackground(bgDrawable);

            // Uses the icon as the text view's top drawable, so showNoDataText with icon 0 removes
            // any earlier icon.
            setCurrentText(R.id.lion_loading_layout_nodata_tv, tvText, tvDrawbleRes);

            // show the current view with defined top margin
            setCurrentViewVisible(true);
            currentView.setOnClickListener(new LoadingLayoutNoopClickListener(LoadingLayout.this));
        }
    }

    /**
     * the the fail view
     */
    public void showFail()
    {
        showFailView(0);
    }

    /**
     * set the fail view with topmargin
     */
    public void showFailView(int topmargin)
    {
        this.setVisibility(View.VISIBLE);

        // hid all the view first
        setCurrentViewVisible(false);

        if (failView != null)
        {
            currentView = failView;

            // set the top margin
            setCurrentTopMargin(topmargin);

            // show the fail view with the top margin
            setCurrentViewVisible(true);
            currentView.setOnClickListener(new LoadingLayoutRetryClickListener(LoadingLayout.this));
        }
    }

    public void setOnLoadingAction(LoadingRetryCallback action)
    {
        loadingAction = action;
    }

    /**
     * 替换view。
     * <br>将选中的view替换为我们的loading layout, 然后将选中的view添加到我们的loading layout中
     */
    public void attachToLayout(View rootView, int viewId)
    {
        try
        {
            // A missing id makes view null, and getParent then throws. The exception is logged
            // like the no-parent case, and the view tree is left unchanged.
            View view = rootView.findViewById(viewId);
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
            {
                int count = parent.getChildCount();
                for (int i = 0; i < count; i++)
                {
                    View hasView = parent.getChildAt(i);
                    if (hasView.getId() == viewId)
                    {
                        parent.removeView(view);
                        // This layout takes the view's index and layout params, so it occupies the
                        // same slot and size rules in the parent.
                        parent.addView(LoadingLayout.this, i, view.getLayoutParams());
                        break;
                    }
                }

                // 将原布局添加到loading layout中
                LoadingLayout.this.addView(view, 0);
            } else
            {
                // Throwing only routes to the catch below, so a parentless view is logged and
                // nothing is attached.
                throw new Exception("the view must has a parent");
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 替换view。
     * <br>如果原布局有parent则替换原布局。如果原布局没有parent则直接将原布局添加到loading layout中
     */
    public void attachToLayoutOrAdd(View rootView, int viewId)
    {
        try
        {
            View view = rootView.findViewById(viewId);
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
            {
                int count = parent.getChildCount();
                for (int i = 0; i < count; i++)
                {
                    View hasView = parent.getChildAt(i);
                    if (hasView.getId() == viewId)
                    {
                        parent.removeView(view);
                        parent.addView(LoadingLayout.this, i, view.getLayoutParams());
                        break;
                    }
                }

                // 将原布局添加到loading layout中
                LoadingLayout.this.addView(view, 0);
            } else
            {
                // A parentless view simply becomes this layout's bottom child, instead of being
                // rejected as attachToLayout does.
                this.addView(view, 0);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityDestroy()
    {
        // 释放监听器
        loadingAction = null;

        // With every panel nulled, later show calls only make this layout visible and display no
        // panel.
        loadingView = null;
        failView = null;
        noDataView = null;
        currentView = null;
    }


}
