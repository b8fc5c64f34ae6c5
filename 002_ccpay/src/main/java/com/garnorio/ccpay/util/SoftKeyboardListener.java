/*
 * Sets a view's bottom padding while the soft keyboard covers much of the window, by reacting to
 * the attached view's global layout passes. attach and detach act only on API 19 and above; below
 * that they do nothing. Each pass compares the window's visible bottom with the screen height and
 * a stored baseline. The view's original bottom padding is saved on the first pass and restored
 * once the keyboard no longer covers more than a quarter of the screen.
 */
package com.garnorio.ccpay.util;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

public final class SoftKeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private View mView;
    private int screenHeight;
    /**
     * Visible bottom without a keyboard; set on the first pass and reset whenever the frame bottom
     * returns to maxVisibleBottom.
     */
    private int visibleBottomBase;
    private int maxVisibleBottom;
    /**
     * -1 means the original bottom padding has not been saved yet.
     */
    private int savedPaddingBottom = -1;

    public SoftKeyboardListener(Context context) {
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
    }

    public final void attach(View view) {
        if (Build.VERSION.SDK_INT >= 19) {
            mView = view;
            if (mView != null) {
                mView.getViewTreeObserver().addOnGlobalLayoutListener(this);
            }
        }
    }

    // Pads the view's bottom by the keyboard height while more than a quarter of the screen is covered.
    public final void onGlobalLayout() {
        int paddingBottom;
        if (mView != null) {
            Rect rect = new Rect();
            mView.getWindowVisibleDisplayFrame(rect);
            if (visibleBottomBase == 0) {
                visibleBottomBase = rect.bottom;
            }
            if (maxVisibleBottom < visibleBottomBase) {
                maxVisibleBottom = visibleBottomBase;
            }
            // Example: screenHeight 1920 and rect.bottom 1100 give 820, which exceeds 480, so the
            // padding becomes baseline 1920 minus 1100, or 820.
            int keyboardHeight = screenHeight - rect.bottom;

            if (savedPaddingBottom < 0) {
                savedPaddingBottom = mView.getPaddingBottom();
            }

            paddingBottom = savedPaddingBottom;
            if (keyboardHeight > screenHeight / 4) {
                paddingBottom = visibleBottomBase - rect.bottom;
            }
            mView.setPadding(mView.getPaddingLeft(),
                    mView.getPaddingTop(),
                    mView.getPaddingRight(),
                    paddingBottom);
            // Resets the baseline when the visible bottom is back at its largest value seen.
            if (maxVisibleBottom == rect.bottom) {
                visibleBottomBase = rect.bottom;
            }
        }
    }

    public final void detach() {
        if (Build.VERSION.SDK_INT >= 19) {
            if (mView != null) {
                mView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
            mView = null;
        }
    }
}
