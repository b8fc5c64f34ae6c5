/*
 * Base for title bars that wrap an Activity's content. Subclasses build their children in
 * initViews and name the container that receives visibility changes. The layout registers with
 * ContextListeners so that release can remove the handler's pending callbacks. attachToActivity
 * moves the existing content view inside this bar.
 */
package com.garnorio.ccpay.widget.actionbar;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.observer.ContextListeners;
import com.garnorio.ccpay.observer.Releasable;
import com.garnorio.ccpay.util.WeakHandler;
import com.garnorio.ccpay.widget.actionbar.action.ActionbarBasicAction;

/**
 * 标题栏基础布局
 */
public abstract class ActionbarBasicLayout extends LinearLayout implements Releasable {
	private Handler mHandler = new WeakHandler(this);
	protected ActionbarBasicAction basicAction;
	
	public ActionbarBasicLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Registers for release, which clears the handler's callbacks when the context's listeners
		// are released.
		ContextListeners.getInstance().addListener(context, this);
	}

	@Override
	protected final void onFinishInflate() {
		super.onFinishInflate();
		// Children exist only after inflation, so subclasses look them up here rather than in the
		// constructor.
		initViews(this);
	}
	
	protected abstract void initViews(View view);
	
	protected abstract ViewGroup getContainer();
	
	@Override
	public void setVisibility(int visibility) {
		// Visibility goes to the subclass container, not to this view, and it is ignored while
		// getContainer returns null.
		ViewGroup container = getContainer();
		if (container != null) {
			container.setVisibility(visibility);
		}
	}

	public void handleMessage(Message msg) {
	}

	/**
	 * 将actionBar添加到Activity（主要为了添加到R.id.content id上）
	 * @param activity
	 */
	public final void attachToActivity(Activity activity) {
		// Requires the content frame to already hold the Activity's root view at index 0.
		ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
		View rootView = contentView.getChildAt(0);
		// The root view must be detached before it is re-added here, because a view can have only
		// one parent.
		contentView.removeView(rootView);
		
		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(rootView, params);
		contentView.addView(this);
	}

	public void setActionbarBasicAction(ActionbarBasicAction basicAction) {
		this.basicAction = basicAction;
	}

	@Override
	public void release() {
		// After this, mHandler is null, so nothing may post to it.
		CommonUtils.removeAllCallbacks(mHandler);
		mHandler = null;
	}
}
