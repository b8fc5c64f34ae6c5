/*
 * Wraps a content view in a FrameLayout and lays one of three child state views over it: loading,
 * failure or no data, each found by resource name after inflation. The shown state view is tracked
 * in currentView. Each show method makes the layout visible, hides the previous state view,
 * switches currentView, sets its top margin and gives it a click listener. wrapViewInLayout puts
 * this layout where the content view was and adds the content beneath the state views. Clicks on
 * the failure view reach loadingAction.onRetry() through LoadingRetryListener, and release() drops
 * every view reference and the action.
 */
package com.garnorio.ccpay.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garnorio.ccpay.observer.ContextListeners;
import com.garnorio.ccpay.observer.Releasable;
import com.garnorio.ccpay.util.ToastUtils;

/**
 * 公用的加载状态视图包裹容器. 用户必须添加进相应的视图作为子控件. 目前支持 加载中, 加载失败, 无数据
 *
 */
public class LoadingLayout extends FrameLayout implements Releasable {

	/**
	 * 加载中
	 */
	private View loadingView;

	/**
	 * 加载失败
	 */
	private View failView;

	/**
	 * 无数据
	 */
	private View noDataView;

	/**
	 * 当前显示的view
	 */
	private View currentView;

	/**
	 * 加载失败时的回调
	 */
	LoadingAction loadingAction;

	public LoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		ContextListeners.getInstance().addListener(context, this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		loadingView = findViewById(ToastUtils.getResourceId(getContext(), "loading_layout_loading", "id"));
		failView = findViewById(ToastUtils.getResourceId(getContext(), "loading_layout_fail", "id"));
		noDataView = findViewById(ToastUtils.getResourceId(getContext(), "loading_layout_nodata", "id"));
		// Starting from loadingView lets showLoading hide it and show it again, so the layout
		// begins in the loading state.
		currentView = loadingView;
		showLoading();
	}

	/**
	 * Overridden so the background goes to each state view that is present rather than to this
	 * layout; the content view is unaffected.
	 */
	@Override
	public void setBackgroundResource(int id) {
		if (loadingView != null) {
			loadingView.setBackgroundResource(id);
		}
		if (failView != null) {
			failView.setBackgroundResource(id);
		}
		if (noDataView != null) {
			noDataView.setBackgroundResource(id);
		}
	}

	/**
	 * 设置当前视图是否显示
	 */
	private void setCurrentViewVisible(boolean visible) {
		if (currentView != null) {
			int state = visible ? View.VISIBLE : View.GONE;
			currentView.setVisibility(state);
		}
	}

	/**
	 * 设置当前视图相对父容器的位置
	 */
	private void setCurrentTopMargin(int top) {
		if (currentView != null) {
			// The cast assumes the state view is a direct child with FrameLayout params; the
			// params are set again only when the margin actually changes.
			LayoutParams loadingParams = (LayoutParams) currentView.getLayoutParams();
			if (loadingParams.topMargin != top) {
				loadingParams.topMargin = top;
				currentView.setLayoutParams(loadingParams);
			}
		}
	}

	/**
	 * 隐藏当前视图
	 */
	public final void hideContent() {
		// Hides only the state view; the content and this layout stay visible.
		setCurrentViewVisible(false);
	}

	/**
	 * 显示“正在加载中”
	 */
	public final void showLoading() {
		setVisibility(View.VISIBLE);
		setCurrentViewVisible(false);
		// If loadingView is missing, the previous state view stays hidden and no state view is
		// shown.
		if (loadingView != null) {
			currentView = loadingView;
			setCurrentTopMargin(0);
			setCurrentViewVisible(true);
			// A listener that does nothing still consumes clicks, so taps on the loading view do
			// not reach the content under it.
			currentView.setOnClickListener(new EmptyClickListener());
		}
	}

	/**
	 * 显示无数据时的提示信息
	 */
	public final void showNoDataMessage(String noDataMessage) {
		// Passes top 0 and image id 0; since 0 passes the >= 0 check, the no-data view's
		// background is removed.
		showNoData(0, 0, noDataMessage);
	}

	/**
	 * 显示"暂无数据"提示.
	 *
	 * @param top               显示的位置
	 */
	public final void showNoData(int top, int noDataImageResId, String noDataMessage) {
		setVisibility(View.VISIBLE);
		setCurrentViewVisible(false);
		if (noDataView != null) {
			currentView = noDataView;
			setCurrentTopMargin(top);
			// A negative id keeps the current background, 0 removes it, and any other id replaces
			// it.
			if (currentView != null && noDataImageResId >= 0) {
				currentView.setBackgroundResource(noDataImageResId);
			}
			int tvId = ToastUtils.getResourceId(getContext(), "loading_layout_nodata_tv", "id");
			if (currentView != null) {
				TextView tv = (TextView) currentView.findViewById(tvId);
				// An empty or null message keeps whatever text was shown before.
				if (!TextUtils.isEmpty(noDataMessage)) {
					tv.setText(noDataMessage);
				}
			}
			setCurrentViewVisible(true);
			// Consumes clicks on the no-data view, just as on the loading view.
			currentView.setOnClickListener(new IgnoreClickListener());
		}
	}

	/**
	 * 作为显示"加载失败"的便捷方法. 不带提示信息
	 */
	public final void showFail() {
		showFailView();
	}

	/**
	 * 显示"加载失败". 不带提示信息
	 */
	public final void showFailView() {
		setVisibility(View.VISIBLE);
		setCurrentViewVisible(false);
		if (failView != null) {
			currentView = failView;
			setCurrentTopMargin(0);
			setCurrentViewVisible(true);
			// Clicks on the failure view call loadingAction.onRetry() when an action has been set
			// through setOnLoadingAction.
			currentView.setOnClickListener(new LoadingRetryListener(this));
		}
	}

	public void setOnLoadingAction(LoadingAction loadingAction) {
		this.loadingAction = loadingAction;
	}

	/**
	 * 将被请求的内容View添加进自己的内部空间, 并替换它在原父容器中的位置.
	 *
	 * @param contentId 要被添加的内容视图id
	 */
	public final void wrapViewInLayout(View target, int contentId) {
		try {
			// Any failure, including a missing content view or one with no parent, is only
			// printed, and in those cases nothing is moved.
			View content = target.findViewById(contentId);
			ViewGroup contentParent = (ViewGroup) content.getParent();
			if (contentParent == null) {
				throw new Exception("the view must has a parent");
			}
			for (int i = 0, len = contentParent.getChildCount(); i < len; i++) {
				View child = contentParent.getChildAt(i);
				// Uses the index of the first child with contentId and inserts this layout there
				// with the content's own params, so the layout takes over the content's slot.
				if (child.getId() == contentId) {
					contentParent.removeView(content);
					contentParent.addView(this, i, content.getLayoutParams());
					break;
				}
			}
			// Index 0 puts the content under the state views, which FrameLayout draws later and
			// therefore on top.
			addView(content, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 同 {@link #wrapViewInLayout(View, int)},
	 * 区别是内容视图没有父容器时直接添加进自己的内部空间
	 *
	 * @param contentId 要被添加的内容视图id
	 */
	public final void wrapViewInLayoutQuietly(View target, int contentId) {
		try {
			View content = target.findViewById(contentId);
			ViewGroup contentParent = (ViewGroup) content.getParent();
			if (contentParent == null) {
				// Unlike wrapViewInLayout, a content view without a parent is simply added here.
				addView(content, 0);
				return;
			}
			for (int i = 0, len = contentParent.getChildCount(); i < len; i++) {
				View child = contentParent.getChildAt(i);
				if (child.getId() == contentId) {
					contentParent.removeView(content);
					contentParent.addView(this, i, content.getLayoutParams());
					break;
				}
			}
			addView(content, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    @Override
    public final void release() {
        // After release the show methods only make this layout visible, because every state view
        // reference is null.
        loadingAction = null;
        loadingView = null;
        failView = null;
        noDataView = null;
        currentView = null;
    }
}
