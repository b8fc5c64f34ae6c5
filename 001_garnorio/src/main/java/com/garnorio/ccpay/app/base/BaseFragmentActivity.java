/*
 * onCreate sets up the SDK singletons, then initBase, then init. init sets the layout from
 * getLayoutId and calls initTitleBar, initViews, onInitCompleted, initListeners and onContextReady
 * in that fixed order, then registers with ListenerRegistry. Subclasses further down the chain
 * fill these hooks. onDestroy runs onDestroyResources, unregisters the activity, empties the
 * content view and drops fragmentManager and mContext. Starting and finishing activities apply the
 * lion_push transition animations.
 */
package com.garnorio.ccpay.app.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.observer.ContextListeners;
import com.garnorio.ccpay.manager.ActivityListener;
import com.garnorio.ccpay.manager.ListenerRegistry;
import com.garnorio.ccpay.sdk.CCPaySdk;
import com.garnorio.ccpay.sdk.SDK;
import com.garnorio.ccpay.util.PermissionRequester;
import com.garnorio.ccpay.util.StatusBarUtil;
import com.garnorio.ccsdk.OnPermissionsListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class BaseFragmentActivity extends android.support.v4.app.FragmentActivity implements
		android.support.v4.view.ViewPager.OnPageChangeListener, OnClickListener, ActivityListener {

	/** fragments管理者 **/
	protected FragmentManager fragmentManager;

	/**
	 * Set to this activity in initBase and nulled in onDestroy.
	 */
	public Context mContext;

	/** 权限请求工具 **/
	protected PermissionRequester mPermissionsHelper;

	/** 当前选中的下标 **/
	protected int selectedIndex = -1;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CCPaySdk.getInstance().init(this);
		SDK.getInstance().initApplication(this.getApplication());
		// initBase must run before init, because it sets mContext, which init passes to
		// onContextReady, and subclasses create their handler and fragment list there.
		initBase();
		init();
		// Runs last, so views and listeners exist when onHandleIntent is called.
		handleIntent();

	}

	/**
	 * 初始化操作
	 */
	private void init() {

		// 申请权限请求的工具
		mPermissionsHelper = new PermissionRequester();
		// 间接fragment管理者
		this.fragmentManager = getSupportFragmentManager();
		int rootLayoutRes = getLayoutId();
		// A layout id of zero or less skips setContentView.
		if (rootLayoutRes > 0) {
			setContentView(rootLayoutRes);
		}

		initTitleBar();
		initViews();
		onInitCompleted();
		initListeners();

		onContextReady(mContext);

		// Registered only after every setup hook has run; onDestroy removes it.
		ListenerRegistry.getInstance().addListener(this);
	}

	protected void onInitCompleted() {
	}

	protected void initBase() {
		mContext = this;
		setTheme(R.style.lion_CCpayTheme);
		StatusBarUtil.setTranslucentStatusBar(this);
	}

	protected abstract int getLayoutId();

	protected void initViews() {
	}

	protected void initTitleBar() {
	}

	protected void selectTab(int position) {
		// Example: moving from tab 2 to tab 0 calls setSelection(2, false) and then
		// setSelection(0, true). On the first call the previous index is -1, so setSelection
		// receives -1 with false.
		if (selectedIndex != position) {
			// 取消选中上一个
			setSelection(selectedIndex, false);
		}
		selectedIndex = position;
		setSelection(selectedIndex, true);
	}

	protected void setSelection(int position, boolean selected) {
	}

	protected void initListeners() {
	}

	protected void onContextReady(Context context) {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The new intent is visible only while onHandleIntent runs. Afterwards getIntent() returns
		// null, so a later handleIntent call skips the hook.
		setIntent(intent);
		handleIntent();
		setIntent(null);
	}

	private void handleIntent() {
		if (getIntent() != null) {
			onHandleIntent();
		}
	}

	protected void onHandleIntent() {
	}

	/**
	 * 返回Activity处理
	 */
	public void goBack() {
		finishActivity();
	}

	/**
	 * 结束Activity销毁界面
	 */
	protected void finishActivity() {
		finish();
	}

	/**
	 * 会话结束(code 1010)时关闭界面
	 */
	@Override
	public void onActivityDestroy() {
		finishActivity();
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.lion_push_none, R.anim.lion_push_up_out);
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		overridePendingTransition(R.anim.lion_push_up_in, R.anim.lion_push_none);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.lion_push_up_in, R.anim.lion_push_none);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		SDK.getInstance().onSdkActivityResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		SDK.getInstance().onSdkActivityPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Subclass teardown runs before the listeners are unregistered and the views are removed.
		onDestroyResources();
		ContextListeners.getInstance().release(this);
		ListenerRegistry.getInstance().removeListener(this);
		ViewGroup viewGroup = (ViewGroup) findViewById(android.R.id.content);
		if (viewGroup != null) {
			viewGroup.removeAllViews();
		}
		// Any exception from reading the manager's internal mAdded list or calling its clear
		// method is swallowed, and teardown goes on.
		try {
			// 通过反射清空FragmentManager中已添加的fragment列表
			Field field = this.fragmentManager.getClass().getDeclaredField("mAdded");
			field.setAccessible(true);
			Object mAdded = field.get(this.fragmentManager);
			if (mAdded != null) {
				Method method = mAdded.getClass().getMethod("clear");
				method.invoke(mAdded);
			}
		} catch (Exception e) {
		}
		this.fragmentManager = null;
		this.mContext = null;
		System.gc();
	}

	public void requestPermission(String[] permissions, int requestCode, OnPermissionsListener listener) {
		// A request made before init has created the helper is ignored and the listener is not
		// called.
		if (mPermissionsHelper != null) {
			mPermissionsHelper.requestPermissions(this, permissions, requestCode, listener);
		}
	}

	protected abstract void onDestroyResources();
}
