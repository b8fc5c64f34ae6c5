/*
 * Drop-down menu overlay placed over the activity's content: attachToActivity adds it hidden, show
 * makes it visible, and any finished touch hides it again. onLayout ignores the given bounds and
 * stacks the children right-aligned below the title bar. Subclasses find their items in
 * initItemViews after inflation and forward clicks to listener; onActivityDestroy clears the
 * listener and the overlay's own click handler.
 */
package com.garnorio.ccpay.widget.actionbar.menu.list;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garnorio.ccpay.observer.ActivityDestroyListener;
import com.garnorio.ccpay.observer.ContextListeners;
import com.garnorio.ccpay.util.StatusBarUtil;
import com.garnorio.ccpay.widget.actionbar.listener.MenuClickListener;

/**
 * ActionBar菜单列表
 *
 */
public abstract class ActionbarMenuItemListLayout extends LinearLayout implements View.OnClickListener, ActivityDestroyListener {

	/** 菜单点击事件监听器 */
	protected MenuClickListener listener;

	private RectF mRect;

	/** 顶边距 */
	private int statusBarHeight;

	/**
	 * init runs inside this constructor, so an override executes before the subclass's own field
	 * initializers.
	 */
	public ActionbarMenuItemListLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(getContext());
		setOnClickListener(this);
	}

	protected void init(Context context) {
		mRect = new RectF();
		// Below API 19 statusBarHeight stays 0, so the menu starts right under the 48dp bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			statusBarHeight = StatusBarUtil.getStatusBarHeight(context);
		}

		ContextListeners.getInstance().addListener(context, this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initItemViews(this);
	}

	/**
	 * 初始化菜单项控件
	 *
	 * @param rootView
	 */
	protected abstract void initItemViews(View rootView);

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// 从标题栏下方开始，靠右依次向下布局
		// --- 48dip=标题栏高度
		// --- 5dip=向上的偏移量
		t = statusBarHeight + CommonUtils.dpToPx(getContext(), 48) - CommonUtils.dpToPx(getContext(), 5);
		r = getWidth();
		mRect.top = t;
		mRect.right = r;
		for (int i = 0; i < getChildCount(); i++) {
			View v = getChildAt(i);
			l = (r) - v.getMeasuredWidth();
			b = t + v.getMeasuredHeight();
			// 布局
			v.layout(l, t, r, b);
			t += v.getMeasuredHeight();
		}
		mRect.left = l;
		mRect.bottom = b;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Hides on lift or cancel even over an item, but returns the default result so the item
		// still gets this event and can report its click.
		switch (ev.getAction()) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				hide();
				break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Reached for touches that no child handled, such as a tap on the empty overlay area.
		switch (ev.getAction()) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				hide();
				break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 显示
	 */
	public void show() {
		setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏
	 */
	protected void hide() {
		// INVISIBLE rather than GONE keeps the overlay in the layout.
		setVisibility(View.INVISIBLE);
	}

	/**
	 * 添加到Activity
	 *
	 * @param activity
	 */
	public void attachToActivity(Activity activity) {
		// The parent check makes repeated calls no-ops. The overlay is added as the last child of
		// the content frame, so it draws above the page, and it starts hidden.
		if (getParent() == null) {
			ViewGroup parentViewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
			parentViewGroup.addView(this);
			hide();
		}
	}

	/**
	 * 设置点击事件监听器
	 *
	 * @param listener
	 */
	public void setOnActionBarMenuAction(MenuClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onActivityDestroy() {
		this.listener = null;
		setOnClickListener(null);
	}
}
