/*
 * A draggable container for a floating window that snaps to screen edges. onInterceptTouchEvent
 * claims a gesture once the finger moves past the touch slop. onTouchEvent then moves the owning
 * FWBase so the grab point stays under the finger. On release it snaps to the nearest edge of the
 * visible frame, saves the position through FWDataUtils and schedules auto-hide. When enabled,
 * auto-hide waits 3 seconds without touches, then shifts the drawing by half the view's width or
 * height toward that edge, keeping the shift in mDx/mDy. A new touch clears the shift. The drag
 * flag, mRect and the grab point are shared by the intercept and touch handlers.
 */
package com.garnorio.ccpay.widget.floating;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.garnorio.ccpay.observer.FloatWindowManager;
import com.garnorio.ccpay.util.Logger;

public class FWLayout extends LinearLayout {

    /**
     * Distance in pixels a touch must travel before it counts as a drag.
     */
    private int mTouchSlop;
    /**
     * Touch position inside the view at ACTION_DOWN, subtracted from raw screen coordinates to
     * place the window.
     */
    private float mLastMotionX;
    private float mLastMotionY;
    private boolean mIsBeingDragged;
    FWBase mFwBaseView;
    private FWLayoutAction mAction;

    /**
     * Visible display frame captured at each intercepted ACTION_DOWN; the release logic splits it
     * into quadrants.
     */
    private Rect mRect;
    /**
     * Window position given by initDone; checkInitAutoHide uses it to pick the edge to hide
     * toward.
     */
    private float mInitX, mInitY;
    /**
     * Drawing offset applied by draw() while auto-hidden; any nonzero value makes isHide true.
     */
    float mDx, mDy;
    /**
     * Time of the last DOWN or drag move; the auto-hide task only acts if more than 3 seconds have
     * passed since then.
     */
    long mLastTouchTime;
    /**
     * Holds the most recently posted auto-hide task so that resetHide can cancel it when a touch
     * arrives.
     */
    private Runnable mAutoMoveRunnable;
    private boolean mAutoHide;
    /**
     * When false, touches go to the default LinearLayout handling and no dragging happens.
     */
    private boolean mSupportTouchEvent = true;

    public FWLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        // 获得最小滑动距离
        mTouchSlop = configuration.getScaledTouchSlop();
        mIsBeingDragged = false;
        mRect = new Rect();
        setWillNotDraw(false);
        // A one-shot listener. It removes itself on the first layout pass, once the size is known,
        // and then schedules the initial auto-hide.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                System.out.println("FWLayout onGlobalLayout ");
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                checkInitAutoHide(false);
            }
        });
    }

    public void setAutoHide(boolean autoHide) {
        this.mAutoHide = autoHide;
        System.out.println("FWLayout setAutoHide " + mAutoHide);
        // Re-checks at once, so turning auto-hide on schedules a hide without waiting for a touch.
        checkInitAutoHide(false);
    }

    public void setSupportTouchEvent(boolean supportTouchEvent) {
        this.mSupportTouchEvent = supportTouchEvent;
    }

    public boolean isHide() {
        return mDx != 0 || mDy != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mSupportTouchEvent) {
            return super.onTouchEvent(ev);
        }
        final int action = ev.getAction();

        float x = ev.getRawX();
        float y = ev.getRawY();

        switch (action) {

            case MotionEvent.ACTION_DOWN: {
                mLastMotionX = ev.getX();
                mLastMotionY = ev.getY();
                mIsBeingDragged = true;
                mLastTouchTime = System.currentTimeMillis();
                // Any DOWN that reaches here counts as a drag start, and resetHide brings a hidden
                // window back into full view.
                resetHide();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (mIsBeingDragged) {
                    // The window goes to the finger's screen position minus the grab offset.
                    // Example: raw 500,800 with grab point 30,40 places it at 470,760.
                    float dx = ev.getRawX() - mLastMotionX;
                    float dy = ev.getRawY() - mLastMotionY;
                    if (mFwBaseView != null) {
                        mFwBaseView.updateLayoutParams(dx, dy);
                    }
                    mLastTouchTime = System.currentTimeMillis();
                }
                resetHide();
                break;
            }
            // Only arrives because FWBase sets FLAG_WATCH_OUTSIDE_TOUCH.
            case MotionEvent.ACTION_OUTSIDE:
                onCancel();
                break;
            // UP falls through to CANCEL, so both run the snap logic.
            case MotionEvent.ACTION_UP:

            case MotionEvent.ACTION_CANCEL: {
                if (mIsBeingDragged) {
                    float dx = ev.getRawX() - mLastMotionX;
                    float dy = ev.getRawY() - mLastMotionY;
                    float rawX = 0;
                    float rawY = 0;

                    // 松手时吸附到最近的屏幕边缘，并记录隐藏时的偏移量
                    if (ev.getRawX() <= mRect.right / 2 && ev.getRawY() <= mRect.bottom / 2) {
                        if (ev.getRawX() <= ev.getRawY()) {
                            dx = 0;
                            rawX = -getWidth() / 2;
                        } else {
                            dy = 0;
                            rawY = -getHeight() / 2;
                        }
                    } else if (ev.getRawX() <= mRect.right / 2 && ev.getRawY() > mRect.bottom / 2) {
                        // Compares the distance to the left edge with the distance to the bottom.
                        // The bottom wins only when it is strictly closer, in which case the
                        // window's y becomes the frame bottom.
                        if (ev.getRawX() > mRect.bottom - ev.getRawY()) {
                            dy = mRect.bottom;
                            rawY = getHeight() / 2;
                        } else {
                            dx = 0;
                            rawX = -getWidth() / 2;
                        }
                    } else if (ev.getRawX() > mRect.right / 2 && ev.getRawY() <= mRect.bottom / 2) {
                        if (mRect.right - ev.getRawX() <= ev.getRawY()) {
                            dx = mRect.right;
                            rawX = getWidth() / 2;
                        } else {
                            dy = 0;
                            rawY = -getHeight() / 2;
                        }
                    } else if (ev.getRawX() > mRect.right / 2 && ev.getRawY() > mRect.bottom / 2) {
                        if (mRect.right - ev.getRawX() > mRect.bottom - ev.getRawY()) {
                            dy = mRect.bottom;
                            rawY = getHeight() / 2;
                        } else {
                            dx = mRect.right;
                            rawX = getWidth() / 2;
                        }
                    }

                    // Moves the window to the snapped position, then stores it as integers through
                    // FWDataUtils.
                    if (mFwBaseView != null) {
                        mFwBaseView.updateLayoutParams(dx, dy);
                    }
                    FWDataUtils.setPoint(getContext(), (int) dx, (int) dy);

                    // Schedules the hide toward the chosen edge; nothing happens unless auto-hide
                    // is on.
                    checkTouchStop(rawX, rawY);
                }
                // A release always returns the owner to its idle state.
                onTouchView(false);

                break;
            }
        }

        // Consuming every event keeps the later MOVE and UP events of the gesture coming here.
        return true;
    }

    /**
     * Cancels a pending hide and, if the view was shifted, restores normal drawing.
     */
    private void resetHide() {
        if (mAutoMoveRunnable != null) {
            removeCallbacks(mAutoMoveRunnable);
        }
        if (mDx != 0 || mDy != 0) {
            mDx = 0;
            mDy = 0;
            postInvalidate();
        }
    }

    public void initDone(float x, float y) {
        this.mInitX = x;
        this.mInitY = y;
        checkInitAutoHide(true);
    }

    /**
     * Picks the hide shift from the start position. An x of 0 means the left edge and a y of 0 the
     * top; at or past the frame's right or bottom means that edge. The checks run in that order,
     * so (0,0) hides to the left. Before initDone both values are 0, so calls from setAutoHide and
     * the first layout pass pick the left edge. A position away from every edge gives a zero
     * shift. With isInit the shift applies at once; otherwise it goes through the delayed path.
     */
    public void checkInitAutoHide(boolean isInit) {
        if (!mAutoHide) {
            return;
        }
        Rect rect = new Rect();
        getWindowVisibleDisplayFrame(rect);
        float dx = 0, dy = 0;
        if (mInitX == 0) {
            // Half the view stays visible; e.g. a 120 px wide view is drawn 60 px to the left.
            dx = -getWidth() / 2;
        } else if (mInitY == 0) {
            dy = -getHeight() / 2;
        } else if (mInitX >= rect.right) {
            dx = getWidth() / 2;
        } else if (mInitY >= rect.bottom) {
            dy = getHeight() / 2;
        }

        if (isInit) {
            this.mDx = dx;
            this.mDy = dy;
            postInvalidate();
        } else {
            checkTouchStop(dx, dy);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * The task captures the shift. When it runs 3 seconds later, it applies the shift only if no
     * touch has updated mLastTouchTime in the meantime; otherwise it ends without rescheduling.
     * After hiding, it reports position, size and hidden state to FloatWindowManager, so
     * mFwBaseView must be set by then.
     */
    private void checkTouchStop(final float dx, final float dy) {
        System.out.println("FWLayout checkTouchStop " + mAutoHide);

        if (!mAutoHide) {
            return;
        }

        System.out.println("FWLayout checkTouchStop ");
        mAutoMoveRunnable = new Runnable() {
            @Override
            public void run() {
                // Example: a last touch at t=10000 and a run at t=13005 gives 3005 > 3000, so the
                // hide applies.
                if (System.currentTimeMillis() - mLastTouchTime > 3000) {
                    FWLayout.this.mDx = dx;
                    FWLayout.this.mDy = dy;
                    postInvalidate();
                    Logger.log("FW", "FWLayout autoHide x=" + mDx, ", y=" + mDy);

                    FloatWindowManager.getInstance().onAutoHide(mFwBaseView.getLayoutParamsX(),
                            mFwBaseView.getLayoutParamsY(), mFwBaseView.getWidth(),
                            mFwBaseView.getHeight(), mFwBaseView.isHide());
                }
            }
        };
        postDelayed(mAutoMoveRunnable, 3000);


    }

    @Override
    public void draw(Canvas canvas) {
        // 自动隐藏时按偏移量平移绘制
        if (mAutoHide) {
            // Shifts the drawing rather than the window, so the part pushed past the view's bounds
            // is cut off and only the rest shows at the edge.
            canvas.translate(mDx, mDy);
            super.draw(canvas);
            canvas.translate(-mDx, mDy);
        } else {
            super.draw(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        /*
         * This method JUST determines whether we want to intercept the motion.
         * If we return true, onTouchEvent will be called and we do the actual
         * dragging there.
		 */

		/*
         * Shortcut the most recurring case: the user is in the dragging state
		 * and he is moving his finger. We want to intercept this motion.
		 */
        if ((action == MotionEvent.ACTION_MOVE) && (mIsBeingDragged)) {
            return true;
        }

        switch (action) {

            case MotionEvent.ACTION_DOWN: {
			/*
			 * Remember location of down touch. ACTION_DOWN always refers to
			 * pointer index 0.
			 */
                mLastMotionX = ev.getX();
                mLastMotionY = ev.getY();

                // Captures the visible frame at gesture start for the snap logic in onTouchEvent.
                getWindowVisibleDisplayFrame(mRect);
                mIsBeingDragged = false;

                // The owner gets true on press and false once a drag starts or the gesture ends.
                // For FWIcon this means full alpha only while the finger rests on the icon.
                onTouchView(true);
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                final float x = ev.getX();
                final float y = ev.getY();
                final int xDiff = (int) Math.abs(x - mLastMotionX);
                final int yDiff = (int) Math.abs(y - mLastMotionY);

                // The slop is measured from the DOWN position. Once it is exceeded, true is
                // returned and the rest of the gesture goes to onTouchEvent.
                if (yDiff > mTouchSlop || xDiff > mTouchSlop) {
                    mIsBeingDragged = true;
                    onTouchView(false);

                }
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mIsBeingDragged = false;
                onTouchView(false);

                break;
        }

        // Returns false until the slop is crossed, so taps reach the child views, such as the
        // icon's click listener.
        return mIsBeingDragged;
    }

    private void onTouchView(boolean moving) {
        if (mAction != null) {
            mAction.onTouchView(moving);
        }
    }


    public void setFwBaseView(FWBase fwBaseView) {
        this.mFwBaseView = fwBaseView;
    }

    public void setFWLayoutAction(FWLayoutAction fwLayoutAction) {
        this.mAction = fwLayoutAction;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    private void onCancel() {
        if (mAction != null) {
            mAction.onCancel();
        }
    }

    /**
     * Callbacks that FWBase implements for press and drag state, outside-touch cancel and content
     * visibility.
     */
    public interface FWLayoutAction {

        void onTouchView(boolean moving);
        void onCancel();
        void hideContentView();
        void showContentView();
    }
}
