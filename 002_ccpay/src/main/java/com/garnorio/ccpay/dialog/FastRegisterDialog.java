/*
 * Builds a two-page registration dialog in a ViewPager. Page 0 takes a phone number, SMS code and
 * password, and page 1 takes a username and password. The constructor inflates and wires both
 * pages. initViews attaches them to the pager and binds the tab, submit, protocol and close
 * listeners. FastRegisterSubmitListener stores each request in phoneRegisterTask or
 * accountRegisterTask, and the matching callback reads its results from there and reports the
 * login to listener. Fields are package-visible so these helper classes can reach the dialog's
 * state.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.adapter.PagerViewAdapter;
import com.garnorio.ccpay.api.RegisterByPhoneRequest;
import com.garnorio.ccpay.api.RegisterByUsernameRequest;
import com.garnorio.ccpay.util.ToastUtils;
import com.garnorio.ccpay.view.FastRegiestSelectedView;
import com.garnorio.ccpay.view.SecurityCode;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机快速注册弹窗
 */
public final class FastRegisterDialog extends BaseDialog {

	/** 手机号码输入框 */
	EditText phoneInput;
	/** 安全码输入框 */
	EditText securityInput;
	/** 密码输入框 */
	EditText passwordInput;
	/** 账号注册的密码输入框 */
	EditText accountPasswordInput;
	/** 账号注册的账号输入框 */
	EditText accountInput;
	
	/** 注册提交任务 */
	RegisterByPhoneRequest phoneRegisterTask;
	/** 账号注册提交任务 */
	RegisterByUsernameRequest accountRegisterTask;

	/** 头部导航view */
	FastRegiestSelectedView selectedView;
    /** 注册方式页面的切换适配器 */
	private PagerViewAdapter pagerAdapter;
	/** 注册方式翻页view */
	ViewPager pager;
	/** 手机注册标签 */
	private TextView phoneTab;
	/** 账号注册标签 */
	private TextView accountTab;
	
	/** 登录回调 */
	ForgotPwdLoginCallback listener;
	/** 注册方式页面 */
	private List pageViews = new ArrayList();

	public FastRegisterDialog(Context context) {
		super(context);

		// Both pages are inflated here and collected in pageViews, which initViews later hands to
		// PagerViewAdapter. The order of adds sets the pager index that FastRegisterSubmitListener
		// checks.
		View regiestPhoneView = CommonUtils.inflateView(mContext, ToastUtils.getResourceId(mContext, "dlg_regiest_phone", "layout"));
		phoneInput = (EditText) regiestPhoneView.findViewById(getResourceId("dlg_input_phone"));
		securityInput = (EditText) regiestPhoneView.findViewById(getResourceId("dlg_input_security"));
		// Both page layouts use the id dlg_edit_account_pwd. Each lookup runs on its own inflated
		// view, so the two password fields stay distinct.
		passwordInput = (EditText) regiestPhoneView.findViewById(getResourceId("dlg_edit_account_pwd"));

		ImageView clearImageView = (ImageView) regiestPhoneView.findViewById(getResourceId("dlg_iv_clear_phone"));
		View scanView = regiestPhoneView.findViewById(getResourceId("dlg_input_scan_pwd"));
		CommonUtils.bindClearClickListener(scanView, passwordInput);

		SecurityCode securityCode = (SecurityCode) regiestPhoneView.findViewById(getResourceId("dlg_get_security"));
		// Gives the security-code widget the name of the register SMS call and the phone input it
		// works with.
		securityCode.setApiName("v3.user.sendRegisterSms");
		securityCode.setPhoneInput(phoneInput);
		// clear按钮的点击事件
		CommonUtils.bindClickListener(clearImageView, phoneInput);
		// clear按钮的文本输入事件
		CommonUtils.bindTextWatcher(clearImageView, phoneInput);

		CommonUtils.attachLengthWatcher(phoneInput);
		CommonUtils.attachLengthWatcher(securityInput);
		CommonUtils.attachLengthWatcher(passwordInput);
		
		// Added first, so the phone page is pager index 0.
		pageViews.add(regiestPhoneView);
		View regiestView = CommonUtils.inflateView(mContext, ToastUtils.getResourceId(mContext, "dlg_regiest_account", "layout"));

		accountInput = (EditText) regiestView.findViewById(getResourceId("dlg_edit_input_account"));
		accountPasswordInput = (EditText) regiestView.findViewById(getResourceId("dlg_edit_account_pwd"));

		ImageView clearImageViews = (ImageView) regiestView.findViewById(getResourceId("dlg_iv_clear_input"));
		View scanView2 = regiestView.findViewById(getResourceId("dlg_input_scan_pwd"));
		CommonUtils.bindClearClickListener(scanView2, accountPasswordInput);

		// clear按钮的点击事件
		CommonUtils.bindClickListener(clearImageViews, accountInput);
		// clear按钮的文本输入事件
		CommonUtils.bindTextWatcher(clearImageViews, accountInput);
		CommonUtils.attachLengthWatcher(accountInput);
		CommonUtils.attachLengthWatcher(accountPasswordInput);

		// Added second, so this is index 1, which the submit listener treats as username
		// registration.
		pageViews.add(regiestView);
	}
	
	public final void setListener(
			ForgotPwdLoginCallback listener) {
		this.listener = listener;
	}

	@Override
	protected final String getLayoutName() {
		return "dlg_fast_regiest";
	}

	@Override
	protected final void initViews(View view) {
		// 允许输入法弹出，输入框才能正常输入
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		// 关闭按钮
		ImageView closeView = (ImageView) view.findViewById(getResourceId("dlg_colse_iv"));

		// Tab, selection and pager ids are resolved through ToastUtils.getResourceId with type
		// "id", while the other views use getResourceId.
		phoneTab = (TextView) view.findViewById(ToastUtils.getResourceId(mContext, "regiest_phone", "id"));
		accountTab = (TextView) view.findViewById(ToastUtils.getResourceId(mContext, "regiest_account", "id"));
		phoneTab.setOnClickListener(new PhoneTabClickListener(this));
		accountTab.setOnClickListener(new AccountTabClickListener(this));
		
		selectedView = (FastRegiestSelectedView) view.findViewById(ToastUtils.getResourceId(mContext, "dlg_fast_regiest_selected", "id"));
		
		pager = (ViewPager) view.findViewById(ToastUtils.getResourceId(mContext, "dlg_fast_regiest_viewpager", "id"));
		// Takes the list filled in the constructor, so the pages exist before the adapter is
		// created.
		pagerAdapter = new PagerViewAdapter(pageViews);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(new RegisterPageChangeListener(this));
		// Starts with the phone tab marked, matching the pager's first page.
		selectTab(true);
		
		TextView inGameView = (TextView) view.findViewById(getResourceId("dlg_in_game_tv"));
		TextView protocolView = (TextView) view.findViewById(getResourceId("dlg_ccpay_protocol_tv"));
		
		// 面板提交事件
		inGameView.setOnClickListener(new FastRegisterSubmitListener(this));
		protocolView.setOnClickListener(new ProtocolClickListener(this));
		
		closeView.setOnClickListener(new CloseClickListener(this));
	}

	@Override
	public final void onBackPressed() {
		// Back press first tells the listener the login was cancelled, then runs the normal back
		// handling.
		if(listener != null) {
			listener.onLoginCancel();
		}
		super.onBackPressed();
	}

	/**
	 * Marks exactly one tab as selected: true selects the phone tab and false selects the account
	 * tab.
	 */
	final void selectTab(boolean phone) {
		phoneTab.setSelected(phone);
		accountTab.setSelected(!phone);
	}

	@Override
	public final void dismiss() {
		// After dismiss the listener is told to hide loading and is then cleared. Register
		// callbacks that arrive later see a null listener and skip their listener calls.
		super.dismiss();
		if (listener != null) {
			listener.dismissLoading();
		}
		listener = null;
	}
}
