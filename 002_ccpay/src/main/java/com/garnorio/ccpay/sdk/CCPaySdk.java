/*
 * Holds the SDK's login and payment state for one host activity and drives the login,
 * account-switch, payment and logout flows. Login and account switch open dialogs through
 * DialogManager; their callbacks lead to completeLogin, which stores the user and token, shows the
 * floating icon and starts a session request. A payment creates an order request, and its result
 * later reaches the stored OnPayListener through onPayResult. init(Activity) must run before
 * login, pay or changeAccount, because they all use the stored activity. onLogOutApp drops the
 * singleton, so the next getInstance starts with empty state.
 */
package com.garnorio.ccpay.sdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.garnorio.ccpay.dialog.DialogManager;
import com.garnorio.ccpay.model.Account;
import com.garnorio.ccpay.request.ApiClient;
import com.garnorio.ccpay.api.ActivityMsgRequest;
import com.garnorio.ccpay.api.CreateBuyOrderRequest;
import com.garnorio.ccpay.request.api.account.AvatarLoadCallback;
import com.garnorio.ccpay.request.api.account.SessionHolder;
import com.garnorio.ccpay.helper.UserStore;
import com.garnorio.ccpay.util.ToastUtils;
import com.garnorio.ccpay.widget.floating.FloatingManager;

import java.util.List;

public class CCPaySdk {
	private static CCPaySdk instance;
	/**
	 * Set to true only by completeLogin and to false by onOffline.
	 */
	private boolean logined;
	
	private String userId;
	private String mToken;
	
	private SessionHolder sessionManager;
	private OnPayListener payListener;
	/**
	 * Package-private because AccountChangeCallBack reads it to report account switches.
	 */
	OnChangeAccountListener changeAccountListener;
	private OnAccountPwdChangeListener accountPwdChangeListener;
	
	Activity activity;
	CreateBuyOrderRequest payTask;
	
	public static synchronized CCPaySdk getInstance() {
		if(instance == null) {
			instance = new CCPaySdk();
		}
		return instance;
	}
	
	public void initApplication() {
	}
	
	public void init(Activity activity) {
		this.activity = activity;
		FloatingManager.getInstance().mContext = activity;
	}
	
	public void setPackageName(String name) {
		ToastUtils.packageName = name;
	}
	
	/**
	 * Auto-login happens only when no username is stored and the first saved account has both a
	 * name and a password; the progress dialog then logs in and the login dialog is skipped.
	 * Example: with the stored username empty, a first account ("u", "p") leads to
	 * showLoginProgress, while ("u", "") falls through to the login dialog prefilled with "u".
	 */
	public void login(final OnLoginCallBack callBack) {
		UserStore.getInstance();
		List<Account> list = UserStore.loadLoginList(activity);
		String pwd = "";
		String username = UserStore.getUsername(activity);
		if(TextUtils.isEmpty(username)) {
			if(list != null && !list.isEmpty()) {
				Account account = list.get(0);
				username = account.getUserName();
				pwd = account.getPassword();
				
				if(!TextUtils.isEmpty(username)
						&& !TextUtils.isEmpty(pwd)) {
					DialogManager.getInstance().showLoginProgress(
							activity, username, pwd, new LoginCallBackForwarder(callBack));
					return;
				}
			} else {
				// With no saved accounts, the username comes from the username file and the
				// password stays empty.
				UserStore.getInstance();
				username = UserStore.readUsernameFile();
			}
		}
		
		DialogManager.getInstance().showLogin(activity, username, pwd, new LoginCallBackRelay(callBack));
	}
	
	/**
	 * Order matters: state is stored and the dialog dismissed before the caller is told, and the
	 * session request is sent only after the callback returns.
	 */
	final void completeLogin(String userName, String token, String pwd, OnLoginCallBack callBack) {
		userId = userName;
		mToken = token;
		logined = true;
		
		UserStore.clearUsername(activity);
		DialogManager.getInstance().dismissLoginDialog();
		FloatingManager floatingManager = FloatingManager.getInstance();
		floatingManager.mContext = activity;
		floatingManager.showIcon();
		if(callBack != null) {
			callBack.onLoginSuccess(userName, token, pwd);
		}
		
		sessionManager = new SessionHolder(activity);
		sessionManager.request = new ActivityMsgRequest(sessionManager.mContext, new AvatarLoadCallback(sessionManager));
		sessionManager.request.send();
	}
	
	public void changeAccount(final Activity activity) {
		changeAccount(activity, null);
	}
	
	public void changeAccount(final Activity activity, final OnLoginCallBack callBack) {
		// Defaults showDefaultTip to false, so failures and cancels reach changeAccountListener
		// rather than the callback.
		changeAccount(activity, false, callBack);
	}

	/**
	 * Unlike login, this always shows the login dialog. It is prefilled from the first saved
	 * account, or else from the username file.
	 */
	public void changeAccount(final Activity activity, final boolean showDefaultTip, final OnLoginCallBack callBack) {
		UserStore.getInstance();
		List<Account> list = UserStore.loadLoginList(activity);
		String userName;
		String userPwd = "";
		if(list != null && !list.isEmpty()) {
			Account account = list.get(0);
			userName = account.getUserName();
			userPwd = account.getPassword();
		} else {
			UserStore.getInstance();
			userName = UserStore.readUsernameFile();
		}
		
		DialogManager.getInstance().showLogin(activity, userName, userPwd, new AccountChangeCallBack(this, callBack, showDefaultTip));
	}

	public void pay(String user_id, final String order, final OnPayListener listener) {
		pay(user_id, order, null, listener);
	}

	/**
	 * Each call replaces payListener and payTask, so when payments overlap, only the latest
	 * listener hears results through onPayResult.
	 */
	public void pay(String user_id, final String order, final String callbackInfo, final OnPayListener listener) {
		this.payListener = listener;
		this.payTask = new CreateBuyOrderRequest(activity, order, user_id, callbackInfo, new PayOrderCallback(this, order, user_id, callbackInfo));
		this.payTask.send();
	}
	
	public Context getContext() {
		return this.activity;
	}
	
	public String getUserId() {
		return this.userId;
	}
	
	public String getToken() {
		return this.mToken;
	}
	
	public void showFw(){
		FloatingManager.getInstance().showIcon();
	}
	
	/**
	 * Clears the context and both windows before nulling FloatingManager.instance, so that object
	 * no longer holds the activity.
	 */
	public void closeFw(){
		FloatingManager fManager = FloatingManager.getInstance();
		fManager.mContext = null;
		if (fManager.iconWindow != null) {
			fManager.iconWindow.dismiss();
			fManager.iconWindow = null;
		}
		if (fManager.menuWindow != null) {
			fManager.menuWindow.dismiss();
			fManager.menuWindow = null;
		}
		FloatingManager.instance = null;
	}
	
	/**
	 * Reopens the account-switch dialog with the stored activity, so init must have run and
	 * onLogOutApp must not have cleared it.
	 */
	public void onOffline() {
		closeFw();
		logined = false;
		ApiClient.removeUserHeader();
		changeAccount(activity, null);
	}
	
	public void onPayResult(int code, String payOrderNo, String callbackInfo) {
		if (payListener != null) {
			payListener.onPayResult(code, payOrderNo, callbackInfo);
		}
	}
	
	public void setOnAccountPwdChangeListener(OnAccountPwdChangeListener listener) {
		this.accountPwdChangeListener = listener;
	}
	
	public void onAccountPwdChange(){
		if (accountPwdChangeListener != null) {
			accountPwdChangeListener.onAccountPwdChange();
		}
	}
	
	public void setOnChangeAccountListener(OnChangeAccountListener listener) {
		this.changeAccountListener = listener;
	}

    public boolean isLogined() {
        return this.logined;
    }
	
	/**
	 * Nulling instance first means any later getInstance builds a fresh object. This old object is
	 * still emptied, so it no longer references the listeners or the activity.
	 */
	public void onLogOutApp() {
		instance = null;
		this.mToken = null;
		this.userId = null;
		activity = null;
		this.changeAccountListener = null;
		this.payTask = null;
		this.payListener = null;
		this.accountPwdChangeListener = null;
		ApiClient.removeUserHeader();
		closeFw();
		if (sessionManager != null) {
			sessionManager.destroy();
			sessionManager = null;
		}
	}
	
}
