/*
 * Shows one screenshot full size. The orientation comes from the intent, the image view is found
 * in initTitleBar, and the image at the intent's url is loaded in initListeners.
 */
package com.garnorio.ccpay.app;

import android.content.pm.ActivityInfo;
import android.widget.ImageView;

import com.garnorio.ccpay.app.base.BaseHandlerFragmentActivity;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.adapter.CommonUtils;

/**
 * 截图详情
 */
public class MyScreenshotDetailActivity extends BaseHandlerFragmentActivity {

	/** 图片 */
	private ImageView imageView;

	@Override
	protected void initBase() {
		super.initBase();
		// Uses the intent's orientation value, falling back to portrait when none is given.
		this.setRequestedOrientation(getIntent().getIntExtra("orientation",
				ActivityInfo.SCREEN_ORIENTATION_PORTRAIT));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.lion_activity_user_screen_shot_detail;
	}

	@Override
	protected void initTitleBar() {
		// Looks up only the image view here and does not call the base title setup.
		imageView = (ImageView) findViewById(R.id.lion_activity_user_screen_shot_detail);
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		setTitle(R.string.lion_text_screen_shot);
		// Needs imageView to have been found in initTitleBar first; the third argument is passed
		// as null.
		CommonUtils.displayImage(
				getIntent().getStringExtra("url"), imageView,null);
	}

	@Override
	protected void releaseActivityState() {
		// Drops the view reference when the activity state is released.
		imageView = null;
	}

}
