/*
 * Stacks visible children top to bottom and lets the user drag the whole stack up by as much as
 * the top of the last child, with a fling animating fully open or back to 0. onInterceptTouchEvent
 * decides when a vertical drag starts; onTouchEvent then moves scrollOffset through adjustOffset
 * and scrollTo, and on release fling starts the Scroller, which computeScroll drives frame by
 * frame. scrollRange is set in onLayout, so until a layout pass yields a range, touches fall
 * through to default handling and the layout reports expanded. Scroll changes go to a
 * LoadMoreListener, which also decides whether a fully opened layout may be dragged back.
 */
package com.garnorio.ccpay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.observer.ActivityDestroyListener;
import com.garnorio.ccpay.observer.ContextListeners;

/**
 * 上下拖动的自定义<code>ViewGroup</code>.
 */
public class HoverLayout extends ViewGroup implements ActivityDestroyListener {

	private Scroller scroller;

	/**
	 * System touch slop; a drag must move more than twice this vertically to start.
	 */
	private int mTouchSlop;
	/** 速度追踪器 */
	private VelocityTracker velocityTracker;

	private int minFlingVelocity;

	private int maxFlingVelocity;

	/** 是否在拖动. */
	private boolean mIsBeingDragged;

	/**
	 * 可滚动的最大距离，即最后一个子View的顶部位置，默认为0.
	 */
	protected int scrollRange;

	public boolean expanded;

	/**
	 * Current vertical offset, kept within 0 to scrollRange by adjustOffset and passed to scrollTo
	 * during a drag.
	 */
	private int scrollOffset;

	private float mLastMotionX;
	private float mLastMotionY;
	private LoadMoreListener hoverAction;
	private boolean scrollEnabled;

	/**
	 * Forces a fixed resource id whatever the XML says, and registers this view as an
	 * ActivityDestroyListener for its context.
	 */
	public HoverLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
        setId(R.id.lion_activity_hover_layout);
		scrollEnabled = true;
		final ViewConfiguration configuration = ViewConfiguration.get(context);
		mTouchSlop = configuration.getScaledTouchSlop();
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
		scroller = new Scroller(context);
		reset();

        ContextListeners.getInstance().addListener(context, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width comes straight from the spec; height is the sum of visible children, so children
        // 100, 200 and 300 px tall measure 600 px.
        int measuredHeight = 0;
        final int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            final View view = getChildAt(i);
            if (view.getVisibility() != GONE) {
                measureChild(view, widthMeasureSpec, heightMeasureSpec);
                measuredHeight += view.getMeasuredHeight();
            }
        }

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = 0;
        scrollRange = 0;
        int hoverCount = 0;
        for (int i = 0; i < getChildCount(); i++) {
            final View hoverView = getChildAt(i);
            if (hoverView.getVisibility() != GONE) {
                hoverCount ++;
                hoverView.layout(0, top, getWidth(), top + hoverView.getMeasuredHeight());
                // The range is set only when the last child is visible and another visible child
                // precedes it: children 100, 200 and 300 px tall give scrollRange 300; a gone last
                // child leaves it 0 and disables dragging.
                if (i == getChildCount() - 1 && hoverCount > 1) scrollRange = top;
                top += hoverView.getMeasuredHeight();
            }
        }
    }

    /**
     * 竖直方向的滑动超过阈值时拦截事件；
     * 已经完全展开时，只有竖直向下滑动且还有更多内容时才拦截.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With no range or with scrolling switched off, default ViewGroup handling applies and the
        // layout reports itself expanded.
        if (scrollRange == 0 || !scrollEnabled) {
            expanded = true;
            return super.onInterceptTouchEvent(ev);
        }
        final int action = ev.getAction();
        // Once a drag has started, moves are claimed without running the checks again.
        if (action == MotionEvent.ACTION_MOVE && mIsBeingDragged)
            return true;

        switch (action & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN: {
            mLastMotionX = ev.getX();
            mLastMotionY = ev.getY();
            mIsBeingDragged = false;
            break;
        }

        case MotionEvent.ACTION_MOVE: {
            final float x = ev.getX();
            final float y = ev.getY();

            final int xDiff = (int) Math.abs(x - mLastMotionX);
            final int yDiff = (int) Math.abs(y - mLastMotionY);

            // At full open, a move is claimed only if it is mostly vertical, downward from the
            // down point, and the listener reports more content; mLastMotionY is not updated on
            // this path.
            if (scrollOffset == scrollRange) { // 已经达到底部，如果想要拖动需要保证竖直方向有滑动、手势的方向是向下的
               return yDiff > xDiff && y > mLastMotionY && hoverAction != null && hoverAction.hasMore();
            }

            // 只有竖直滑动配合一个相对大的偏差才会判定
            if ((yDiff > mTouchSlop * 2) && (yDiff >= xDiff)) {
                mIsBeingDragged = true;
                mLastMotionY = y;
            }

            break;
        }

        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP: {
            /* Release the drag */
            mIsBeingDragged = false;
            break;
        }
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollRange == 0 || !scrollEnabled) {
            expanded = true;
            return super.onTouchEvent(ev);
        }
        // Every event, including the down, is added to the tracker before the switch.
        trackVelocity(ev);
        final int action = ev.getAction();
        final float y = ev.getY();
        final float x = ev.getX();
        switch (action) {

        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
            final float xVelocity = velocityTracker.getXVelocity();
            final float yVelocity = velocityTracker.getYVelocity();
            // A fling needs vertical speed above three times the system minimum and above the
            // horizontal speed; slower releases leave the layout where the finger stopped.
            if (!(Math.abs(yVelocity) <= minFlingVelocity * 3)) {
                if (Math.abs(yVelocity) > Math.abs(xVelocity))
                    fling(xVelocity, yVelocity);
            }
            // The tracker is recycled on each up or cancel; trackVelocity obtains a new one for
            // the next gesture.
            cancel();
            break;

        case MotionEvent.ACTION_MOVE:
            // 根据上次纪录的X/Y值和当次滑动位置的X/Y值的差值、来滑动View的位置
            adjustOffset((int) (mLastMotionX - x), (int) (mLastMotionY - y));
            scrollTo(0, scrollOffset);
            mLastMotionX = x;
            mLastMotionY = y;
            break;
        }
        return true;
    }

    /**
     * 调整整个View的偏移.
     * 
     * @param dx
     *            X方向偏移
     * @param dy
     *            Y方向偏移
     */
    private void adjustOffset(int dx, int dy) {
        // Clamps to 0..scrollRange: with range 300 and offset 280, dy 50 gives 300, and dy -400
        // gives 0.
        if (dy > 0) { // 手指向上滑动
            // 偏移已经达到最大值，直接return
            if (scrollOffset == scrollRange) {
                return;
            }

            if (scrollOffset + dy >= scrollRange) { // 如果偏移超出了最大值，将偏移设置为最大值
                scrollOffset = scrollRange;
            } else { // 否则增加偏移
                scrollOffset += dy;
            }

        } else if (dy < 0 && scrollOffset > 0) { // 手指向下滑动，且当前偏移大于0
            // 偏移变化的绝对值
            final int n = Math.abs(dy);
            if (scrollOffset - n <= 0) { // 如果已经超出范围，那还原成初始化态
                scrollOffset = 0;
            } else { // 否则偏移减小，也就是托管的View向下滑
                scrollOffset -= n;
            }
        }
        // expanded is true only at exactly the full range.
        expanded = (scrollOffset == scrollRange); // 偏移达到最大值时视为展开
    }

    /**
     * A downward fling targets 0 and an upward one targets scrollRange, both measured from the
     * current scroll; getFlingScale scales that distance and can be overridden.
     */
    private void fling(float xV, float yV) {
        int yManiDistance = 0;
        if (yV > 0) // 快速向下滑动
            yManiDistance = -scrollOffset; // 还原
        else
            // 快速向上滑动
            yManiDistance = scrollRange - getScrollY(); // 托管的View往上后底线往上
        int dY = (int) (yManiDistance * getFlingScale(Math.abs(yV)));
        // scrollOffset jumps to the target at once while the Scroller animates the real scroll
        // position toward it.
        adjustOffset(0, dY);// 根据dy偏移整个View
        if (scrollRange > 0) {
            // Scroller内容滑动开始
            scroller.startScroll(0, getScrollY(), 0, dY, 500 * Math.abs(dY) / scrollRange);
        }
        postInvalidate();
    }

    protected float getFlingScale(float flingV) {
        return 1f;

    }

    /**
     * 这个方法一直是作为手指松开后，ScrollView的惯性运行。
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        // Each frame moves to the Scroller's position, reports it through onScrollChanged with old
        // values of 0, and schedules another frame until the animation ends.
        if (scroller.computeScrollOffset()) { // true则继续滚动
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            onScrollChanged(getScrollX(), getScrollY(), 0, 0);
            postInvalidate();
        }
    }

    /**
     * 追踪速度
     * 
     * @param ev
     */
    private void trackVelocity(MotionEvent ev) {
        if (velocityTracker == null)
            velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(ev);
    }

    /**
     * 取消结束View的位置偏移的追踪.
     */
    private void cancel() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        mIsBeingDragged = false;
    }

    private void reset() {
        expanded = false;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /** 设置一个底部监听 */
    public void setHoverLayoutAction(LoadMoreListener action) {
        hoverAction = action;
    }

    public void setCanScroller(boolean canScroller) {
        this.scrollEnabled = canScroller;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Passes the scroll x and y to the listener on each change, including each animation
        // frame.
        if (hoverAction != null) hoverAction.onPageRequested(l, t);
    }

    @Override
    public void onActivityDestroy() {
        reset();
        scroller = null;
        expanded = false;
    }
}
