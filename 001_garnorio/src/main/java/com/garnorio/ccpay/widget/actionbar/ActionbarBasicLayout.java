/*
 * Base for action bar layouts that wrap an activity's page: attachToActivity lifts the first child
 * of the content frame into this layout and puts this layout in its place. Subclasses find their
 * views in initViews, which runs from onFinishInflate once the XML children exist, and return the
 * title layout that setVisibility acts on. Clicks reach callers through actionListener. The
 * constructor registers with ContextListeners, and onActivityDestroy drops the handler.
 */
package com.garnorio.ccpay.widget.actionbar;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garnorio.ccpay.observer.ActivityDestroyListener;
import com.garnorio.ccpay.observer.ContextListeners;
import com.garnorio.ccpay.util.WeakHandler;

/**
 * Actionbar基类
 *
 */
public abstract class ActionbarBasicLayout extends LinearLayout implements ActivityDestroyListener {

	/** 外部调用的点击事件监听器 */
	protected ActionbarListener actionListener;

	/**
	 * Set to null in onActivityDestroy, so any code that posts to it later must check for null
	 * first.
	 */
	protected Handler mHandler = new WeakHandler(this);


	/**
	 * 构造
	 *
	 * @param context
	 * @param attrs
	 */
	public ActionbarBasicLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 注册退出事件监听器
		ContextListeners.getInstance().addListener(context, this);
	}

	/**
	 * Final so a subclass cannot skip initViews, which needs the children that inflation has just
	 * added.
	 */
	protected final void onFinishInflate() {
		super.onFinishInflate();
		initViews(this);
	}

	/**
	 * 初始化控件
	 *
	 * @param v
	 */
	protected abstract void initViews(View v);

	/**
	 * 获取标题栏
	 *
	 * @return
	 */
	protected abstract ViewGroup getTitleLayout();

	/**
	 * Only the title layout changes; this layout, which holds the page content after
	 * attachToActivity, stays visible. Nothing happens when the subclass returns no title layout.
	 */
	@Override
	public void setVisibility(int visibility) {
		ViewGroup viewGroup = getTitleLayout();
		if (viewGroup != null) {
			viewGroup.setVisibility(visibility);
		}
	}

	/**
	 * 添加到Activity
	 *
	 * @param activity
	 */
	public void attachToActivity(Activity activity) {
		// Needs setContentView to have run, because the first child of the content frame is the
		// page that gets moved. Call it once: a second call would add this view again while it
		// already has a parent.
		ViewGroup parentViewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
		View contentView = parentViewGroup.getChildAt(0);
		// 移除这个view
		parentViewGroup.removeView(contentView);
		// 放入当前布局中
		addContent(contentView);
		parentViewGroup.addView(this);
	}

	/**
	 * 添加上容器中
	 *
	 * @param contentView
	 */
	public void addContent(View contentView) {
		// The page goes after the children inflated from XML and fills the parent in both
		// directions.
		addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * 设置点击事件监听器
	 *
	 * @param listener
	 */
	public void setActionbarBasicAction(ActionbarListener listener) {
		this.actionListener = listener;
	}

	public void handleMessage(Message msg) {

	}

	@Override
	public void onActivityDestroy() {
		CommonUtils.removeAllCallbacks(mHandler);
		mHandler = null;
	}
}
