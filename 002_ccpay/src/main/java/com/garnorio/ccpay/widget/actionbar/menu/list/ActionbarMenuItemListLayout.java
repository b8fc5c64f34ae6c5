/*
 * A drop-down menu panel placed over an Activity's content. attachToActivity adds it once, hidden.
 * show makes it visible, and any touch up or cancel inside it hides it again. onLayout stacks the
 * children top-down against the right edge, starting just under the title bar. Subclasses find
 * their items in initViews and handle their clicks in onClick.
 */
package com.garnorio.ccpay.widget.actionbar.menu.list;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.observer.ContextListeners;
import com.garnorio.ccpay.observer.Releasable;
import com.garnorio.ccpay.widget.actionbar.action.ActionbarMenuListener;

public abstract class ActionbarMenuItemListLayout extends LinearLayout implements View.OnClickListener, Releasable {
	/** 菜单项点击事件 */
	protected ActionbarMenuListener actionListener;
	/**
	 * Bounds of the laid-out menu, updated on each layout pass.
	 */
	private RectF mRect;
	/**
	 * Stays 0 before KitKat, so the menu then starts just under a 48dp bar.
	 */
	private int statusBarHeight;

	public ActionbarMenuItemListLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRect = new RectF();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			statusBarHeight = CommonUtils.getStatusBarHeight(getContext());
		}
		ContextListeners.getInstance().addListener(context, this);
		
		// The panel listens to its own clicks too, so a tap on empty space reaches the subclass
		// onClick.
		setOnClickListener(this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews(this);
	}
	
	protected abstract void initViews(View view);
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The menu overlaps the 48dp bar by 5dp. With a 72px status bar at density 3, that gives
		// 72 + 144 - 15 = 201px.
		int top = statusBarHeight + CommonUtils
				.dpToPx(getContext(), 48.0f)
				- CommonUtils.dpToPx(getContext(), 5.0f);
		int right = getWidth();
		mRect.top = top;
		mRect.right = right;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Each child is right-aligned to the panel width and placed below the previous one.
			l = right - child.getMeasuredWidth();
			b = top + child.getMeasuredHeight();
			child.layout(l, top, right, b);
			top += child.getMeasuredHeight();
		}
		// After the loop, l and b hold the last child's left and bottom edges; with no children,
		// they keep the values passed in.
		mRect.left = l;
		mRect.bottom = b;
	}

	/**
	 * 抬起或取消触摸时隐藏菜单
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Hiding happens when the gesture ends, even over a child. Returning super's result
			// means the event is not stolen, so the child still gets its click.
			setVisibility(View.INVISIBLE);
				break;
		}
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setVisibility(View.INVISIBLE);
			break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 显示菜单
	 */
	public final void show() {
		setVisibility(View.VISIBLE);
	}

	public final void attachToActivity(Activity activity) {
		// Adding only when there is no parent makes repeated calls harmless.
		if (getParent() == null) {
			ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
			contentView.addView(this);
			setVisibility(INVISIBLE);
		}
	}
	
	public void setOnActionBarMenuAction(ActionbarMenuListener listener) {
		actionListener = listener;
	}

	@Override
	public void release() {
		this.actionListener = null;
		setOnClickListener(null);
	}
}
