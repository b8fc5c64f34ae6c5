/*
 * Fixes the setup and teardown order for the app's activities: onCreate runs initWindow,
 * onBeforeSetContent, the named layout, initViews, onInitData, onInitListeners and onContextReady,
 * then registers with ActivityTracker and hands any intent to onIntentReceived. Subclasses fill in
 * these hooks, and layout, animation, drawable and id resources are all resolved by name at
 * runtime. onDestroy calls releaseHandler, which subclasses chain into their own release steps,
 * then drops listeners, views, fragments and references. Starting and finishing activities play
 * fixed named animations.
 */
package com.garnorio.ccpay.app.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.observer.ActivityEventListener;
import com.garnorio.ccpay.observer.ActivityTracker;
import com.garnorio.ccpay.observer.ContextListeners;
import com.garnorio.ccpay.util.ToastUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class BaseFragmentActivity extends FragmentActivity implements OnPageChangeListener, OnClickListener, ActivityEventListener {
	
	protected FragmentManager fragmentManager;
	public Context mContext;
	/**
	 * Index last passed to changeSelection; -1 until the first call.
	 */
	private int currentIndex = -1;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initWindow();
		fragmentManager = getSupportFragmentManager();
		
		onBeforeSetContent();
		// mContext must already be set by initWindow, since the name lookup goes through it; a
		// result of zero or less leaves the activity with no content view.
		int contentLayoutId = getLayoutResource(getLayoutName());
		if (contentLayoutId > 0) {
			setContentView(contentLayoutId);
		}
		
		initViews();
		onInitData();
		onInitListeners();
		onContextReady(mContext);
		ActivityTracker.getInstance().register(this);
		dispatchIntent();
	}
	
	/**
	 * 初始化数据
	 */
	public void onInitData() {}
	
	/**
	 * 初始化窗体属性
	 */
	protected void initWindow() {
		// Set first because every later name-based resource lookup, including the layout lookup in
		// onCreate, uses mContext.
		mContext = this;
		// 通过反射设置透明状态栏
		if (Build.VERSION.SDK_INT >= 21) {
			Window window = getWindow();
			try {
				int translucentStatus = CommonUtils.getStaticIntField(WindowManager.LayoutParams.class.getName(), "FLAG_TRANSLUCENT_STATUS");
				window.clearFlags(translucentStatus);
				window.addFlags(translucentStatus);
				int layoutFullscreen = CommonUtils.getStaticIntField(View.class.getName(), "SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN");
				int layoutStable = CommonUtils.getStaticIntField(View.class.getName(), "SYSTEM_UI_FLAG_LAYOUT_STABLE");
				window.getDecorView().setSystemUiVisibility(layoutFullscreen | layoutStable);
				window.addFlags(CommonUtils.getStaticIntField(WindowManager.LayoutParams.class.getName(), "FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS"));
				// A colour int of 0 has zero alpha, so the status bar background becomes fully
				// transparent.
				Window.class.getDeclaredMethod("setStatusBarColor", int.class).invoke(window, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}
		// On API 19 and 20 only the translucent-status flag is added to the window attributes.
		if (Build.VERSION.SDK_INT >= 19) {
			Window window = getWindow();
			WindowManager.LayoutParams attributes = window.getAttributes();
			try {
				int translucentStatus = CommonUtils.getStaticIntField(WindowManager.LayoutParams.class.getName(), "FLAG_TRANSLUCENT_STATUS");
				attributes.flags |= translucentStatus;
				window.setAttributes(attributes);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 在OnCreate方法里执行setContentView之前，用于做一些初始化操作
	 */
	public void onBeforeSetContent() {}
	
	/**
	 * 给视图绑定事件
	 */
	protected void initViews() {
		
	}
	
	/**
	 * 设置当前选择项
	 * @param index
	 */
	protected final void changeSelection(int index) {
		// Deselects the previous index before selecting the new one; for example, going from -1 to
		// 0 calls setSelection(-1, false) and then setSelection(0, true). Re-selecting the same
		// index only calls setSelection(index, true) again.
		if (currentIndex != index) {
			setSelection(currentIndex, false);
		}
		currentIndex = index;
		setSelection(currentIndex, true);
	}
	
	/**
	 * 设置选择项状态
	 * @param index
	 * @param selected
	 */
	protected void setSelection(int index, boolean selected) {}
	
	public void onInitListeners() {}
	
	/**
	 * 当Context准备完毕时执行的方法
	 */
	public void onContextReady(Context context) {}
	
	/**
	 * 取得当前视图的资源文件
	 * @return
	 */
	protected abstract String getLayoutName();
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The new intent is current only while onIntentReceived runs, so the hook can read it
		// through getIntent; afterwards getIntent returns null.
		setIntent(intent);
		dispatchIntent();
		setIntent(null);
	}
	
	private final void dispatchIntent() {
		if (getIntent() != null) {
			onIntentReceived();
		}
	}
	
	public void onIntentReceived() {}
	
	public void closeActivity() {
		finishActivity();
	}
	
	public void finishActivity() {
		finish();
	}

	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish so the named exit animation replaces the default transition.
		overridePendingTransition(getAnimResource("push_none"), getAnimResource("push_up_out"));
	}
	
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		overridePendingTransition(getAnimResource("push_up_in"), getAnimResource("push_none"));
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		overridePendingTransition(getAnimResource("push_up_in"), getAnimResource("push_none"));
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public void onClick(View v) {}
	
	@Override
	public void onPageSelected(int position) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
	
	private int getAnimResource(String name){
		return ToastUtils.getResourceId(mContext, name, "anim");
	}

	public final int getDrawableResource(String name) {
		return ToastUtils.getResourceId(mContext, name, "drawable");
	}
	
	public final int getIdResource(String name) {
		return ToastUtils.getResourceId(mContext, name, "id");
	}

	public final int getLayoutResource(String name) {
		return ToastUtils.getResourceId(mContext, name, "layout");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Starts the subclass release chain (handler, then content, then the loading dialog)
		// before this class drops its own references.
		releaseHandler();
		ContextListeners.getInstance().release(this);
		ActivityTracker.getInstance().unregister(this);
		ViewGroup rootGroup = (ViewGroup) findViewById(android.R.id.content);
		if (rootGroup != null) {
			rootGroup.removeAllViews();
		}
		// Empties the fragment manager's internal added-fragments list by reflection; any failure,
		// such as the field not existing, is silently ignored.
		try {
			Field f = fragmentManager.getClass().getDeclaredField("mAdded");
			f.setAccessible(true);
			Object mAdded = f.get(fragmentManager);
			if (mAdded != null) {
				Method m = mAdded.getClass().getMethod("clear");
				m.invoke(mAdded);
			}
		} catch (Exception e) {}
		fragmentManager = null;
		mContext = null;
		System.gc();
	}
	
	/**
	 * 释放Handler占用的资源
	 */
	protected abstract void releaseHandler();
}
