/*
 * Base for third-party channel SDKs: user ids are combined with the app id, and exiting shows a
 * confirmation dialog built in code. After the base class handles exit, the dialog is shown; only
 * its exit button calls the caller's exit listener, and cancel just closes it. BaseDialog builds a
 * white rounded panel with a title, a one-pixel divider and two buttons, and converts dp padding
 * with dip2px.
 */
package com.garnorio.ccpay.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnorio.ccsdk.SdkExitAppListener;

public abstract class ChannelSdk extends SDK
{
	/**
	 * Two %s slots: app id "100" and user "42" give "100#,#42".
	 */
	public static final String SDK_USER = "%s#,#%s";

	public String formatUser(String userId)
	{
		return String.format(SDK_USER, mAppId, userId);
	}

    @Override
    protected void exitApp(Activity activity, SdkExitAppListener sdkExitAppListener) {
        super.exitApp(activity, sdkExitAppListener);
		// The dialog is shown after the base exitApp has run; the listener is called only if the
		// user confirms.
		new ChannelSdk.BaseDialog(activity,sdkExitAppListener).show();
    }

	@Override
	public int getSdkVersionCode()
	{
		return 2;
	}

	@Override
	public boolean isSelfSdk()
	{
		return false;
	}
	
	/**
	 * Channel SDKs load no logout picture.
	 */
	@Override
	protected void initLogoutPicture(Context context)
	{
		
	}

	/**
	 * The whole layout is created in onCreate, so no layout resource is needed.
	 */
	static class BaseDialog extends AlertDialog {

		SdkExitAppListener sdkExitAppListener;

		protected BaseDialog(Context context, SdkExitAppListener sdkExitAppListener) {
			super(context);
			this.sdkExitAppListener = sdkExitAppListener;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Eight values give an x and a y radius for each of the four corners, all 8 pixels,
			// not dp.
			float[] outerR = new float[] { 8, 8, 8, 8, 8, 8, 8, 8 };
			RoundRectShape rr = new RoundRectShape(outerR, null, null);
			ShapeDrawable drawable = new ShapeDrawable(rr);
			drawable.getPaint().setColor(Color.WHITE);
			drawable.getPaint().setStyle(Paint.Style.FILL);
			LinearLayout container = new LinearLayout(getContext());
			container.setOrientation(LinearLayout.VERTICAL);
			container.setBackgroundDrawable(drawable);
			TextView titleView = new TextView(getContext());
			titleView.setText("是否退出游戏？");
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			titleView.setTextColor(Color.BLACK);
			titleView.setGravity(Gravity.CENTER);
			titleView.setPadding(dip2px(getContext(), 20), dip2px(getContext(), 40)
					, dip2px(getContext(), 20), dip2px(getContext(), 40));
			container.addView(titleView);
			View spaceView = new View(getContext());
			spaceView.setBackgroundColor(Color.LTGRAY);
			// A 1-pixel-high light grey view across the full width separates the title from the
			// buttons.
			container.addView(spaceView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
			LinearLayout btnContainer = new LinearLayout(getContext());
			TextView cancelView = new TextView(getContext());
			cancelView.setTextColor(Color.GRAY);
			cancelView.setText("暂不退出");
			cancelView.setPadding(dip2px(getContext(), 50), dip2px(getContext(), 15)
					, dip2px(getContext(), 50), dip2px(getContext(), 15));
			cancelView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Cancelling only closes the dialog; the exit listener is not called.
					dismiss();
				}
			});
			TextView exitView = new TextView(getContext());
			exitView.setTextColor(Color.BLACK);
			exitView.setText("退出游戏");
			exitView.setPadding(dip2px(getContext(), 50), dip2px(getContext(), 15)
					, dip2px(getContext(), 50), dip2px(getContext(), 15));
			exitView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// A null listener still lets the dialog close; otherwise onExitApp runs before
					// dismissal.
					if (sdkExitAppListener != null) {
						sdkExitAppListener.onExitApp();
					}
					dismiss();
				}
			});
			btnContainer.addView(cancelView);
			btnContainer.addView(exitView);
			btnContainer.setGravity(Gravity.CENTER);
			container.addView(btnContainer);
			setContentView(container);
		}

		/**
		 * Adds 0.5 before truncating to round to the nearest pixel: at density 1.5, 15 dp gives
		 * 22.5 + 0.5 = 23 px; at 2.0, 20 dp gives 40.
		 */
		public static int dip2px(Context context, float dpValue) {
			final float scale = context.getResources().getDisplayMetrics().density;
			return (int) (dpValue * scale + 0.5f);
		}
	}
}
