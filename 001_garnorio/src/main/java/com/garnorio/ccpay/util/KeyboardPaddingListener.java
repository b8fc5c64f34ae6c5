/*
 * Pads the bottom of a view by the height the soft keyboard covers, judged from the window's
 * visible frame on each global layout. When the keyboard is gone, it restores the view's original
 * bottom padding.
 */
package com.garnorio.ccpay.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;

/**
 * keyboard layout => toggle bottom padding
 */
@SuppressLint("NewApi")
public class KeyboardPaddingListener implements OnGlobalLayoutListener {

	private int screenHeight;
	/**
	 * -1 marks the original padding as not yet captured; fullBottom likewise uses 0 to mean unset.
	 */
	private int paddingBottom = -1;
	private int fullBottom;
	private int maxBottom;
	private View mView;

	public KeyboardPaddingListener(Context context) {
		screenHeight = context.getResources().getDisplayMetrics().heightPixels;
	}

	@SuppressLint("NewApi")
	public void attachToView(View view) {
		// Below KitKat nothing is attached and mView stays null, so onGlobalLayout does nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			mView = view;
			if (mView != null) {
				mView.getViewTreeObserver().addOnGlobalLayoutListener(this);
			}
		}
	}

	@Override
	public void onGlobalLayout() {
		if (mView != null) {
			Rect r = new Rect();
			//r will be populated with the coordinates of your view that area still visible.
			mView.getWindowVisibleDisplayFrame(r);
			if (fullBottom == 0) {
				fullBottom = r.bottom;
			}
			if (maxBottom < fullBottom) {
				maxBottom = fullBottom;
			}
			final int keypadHeight = screenHeight - r.bottom;
			if (paddingBottom < 0) {
				paddingBottom = mView.getPaddingBottom();
			}
			int padding = paddingBottom;

			// Only more than a quarter of the screen counts as a keyboard. Example: screen 1920
			// and visible bottom 1100 give 820, which exceeds 480, so with fullBottom 1920 the
			// padding is 1920 - 1100 = 820.
			if (keypadHeight > screenHeight / 4) {
				padding = fullBottom - r.bottom;
			}
			mView.setPadding(mView.getPaddingLeft(), 
					mView.getPaddingTop(), 
					mView.getPaddingRight(), 
					padding);
			if (maxBottom == r.bottom) {
				// restore fullBottom
				fullBottom = r.bottom;
			}
		}
	}

	public void detachFromView() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			if (mView != null) {
				mView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				mView = null;
			}
		}
	}

}
