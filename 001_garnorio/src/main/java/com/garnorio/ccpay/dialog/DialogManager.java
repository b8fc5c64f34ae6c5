/*
 * A singleton that runs the SDK's login, registration and password-recovery screens by opening
 * dialogs and wiring each dialog's callbacks to open the next one. Each dialog kind has its own
 * field, a show method that first dismisses any open instance of that kind, and a dismiss method
 * that closes the dialog and nulls the field. Login success from any path is reported to the
 * caller's SdkLoginListener, while cancels and failures mostly lead back to the login dialog. The
 * register info passed to showLoginDialog is kept for later reopening, and onDestroy closes every
 * dialog and clears the singleton.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.garnorio.ccpay.bean.RegisterInfo;
import com.garnorio.ccpay.utils.AppInitHelper;
import com.garnorio.ccpay.utils.NetworkUtils;
import com.garnorio.ccpay.utils.ServiceUtil;
import com.garnorio.ccpay.utils.ToastUtils;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccsdk.SdkLoginListener;
import com.garnorio.ccsdk.SdkUser;

public class DialogManager {
	
	/**
	 * Public and reset to null by onDestroy, so the next getInstance call builds a fresh manager
	 * with no remembered register info.
	 */
	public static DialogManager instance = null;
	public static synchronized DialogManager getInstance() {
		if (instance == null) {
			instance = new DialogManager();
		}
		return instance;
	}
	
	/**
	 * Set by showLoginDialog, and null until its first call; showLogin reuses it when sub-dialogs
	 * return to login, and showCreateAccount passes it to the SMS dialog.
	 */
	private RegisterInfo mRegisterInfoBean;
	
	/**
	 * Every dismiss method follows this dismiss-then-null pattern, so it is harmless to call it
	 * repeatedly, and each show method calls it first to replace an open dialog rather than stack
	 * a second one.
	 */
	public void dismissLoginDialog() {
		if (loginDialog != null) {
			loginDialog.dismiss();
			loginDialog = null;
		}
	}
	
	public void showLogin(final Context context,
			String account, String password, final SdkLoginListener listener) {
		showLoginDialog(context, account, password, mRegisterInfoBean, listener);
	}

	public void showLoginDialog(final Context context,
			final String account, final String password, final RegisterInfo registerInfo, final SdkLoginListener listener) {
		dismissLoginDialog();
		this.mRegisterInfoBean = registerInfo;
		loginDialog = new LoginDialog(context, account, password, registerInfo, new LoginDialog.Listener() {
			
			@Override
			public void onForgotPassword() {
				dismissLoginDialog();
				//跳转到忘记密码
				showAccountDialog(context, account, password, "", listener);
			}
			
			@Override
			public void onRegister() {
				//没有注册配置或配置为手机注册时，走手机注册
				boolean noRegisterMsg = registerInfo == null;
				//手机注册
				if (noRegisterMsg || registerInfo.isPhoneRegister()) {
					//获得手机号码
					String phone = AppInitHelper.getPhoneNumber(context);
					//获取用户配置信息
					String smsNumber = AppInitHelper.getConfig(context).smsNumber;
					// The SMS number must be non-empty and not the literal text "null"; for
					// example, a config value of "null" goes to the phone register dialog with the
					// get-phone-failure title and remember-password set to true.
					if (!TextUtils.isEmpty(smsNumber) && !"null".equals(smsNumber)) {
						// Without a network the login dialog stays open and only a toast is shown.
						if (NetworkUtils.isNetworkAvailable(context)) {
							showCreateAccount(context, account, password, phone, listener);
							dismissLoginDialog();
						} else {
							ToastUtils.show(context, context.getString(R.string.lion_toast_get_config_fail));
						}
					} else {
						showPhoneRegister(context, context.getString(R.string.lion_dlg_get_phone_fail), account, password, "", true, listener);
						dismissLoginDialog();
					}
				} else {//进行玩家注册
					// Register info is present and not phone-based, so account creation starts
					// with an empty phone.
					dismissLoginDialog();
					showCreateAccount(context, account, password, "", listener);
				}
			}
			
			@Override
			public void onLogin(String userName, String pwd) { //去登录界面
				dismissLoginDialog();
				// The login dialog only collects the credentials; the actual login happens in the
				// loading dialog.
				showLoggingIn(context, userName, pwd, registerInfo, listener);
			}
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Closing the login dialog is reported to the caller as a cancelled login.
				if (listener != null) {
					listener.onLoginCancel();
				}
			}

			@Override
			public void onFastRegister() {
				dismissLoginDialog();
				showGuestRegister(context, account, password, listener);
			}
		});
		loginDialog.show();
	}
	
	private void showGuestRegister(final Context context, final String account, final String password, final SdkLoginListener listener) {
		dismissGuestRegister();
		guestRegisterDialog = new FastRegisterDialog(context);
		guestRegisterDialog.setListener(new FastRegisterDialog.RegisterListener(){
			@Override
			public void onLoginSuccess(SdkUser user) {
				dismissGuestRegister();
				if (listener != null) {
					listener.onLoginSuccess(user);
				}
			}

			@Override
			public void onLoginCancel() {
				phoneRegisterDialog = null;
				showLogin(context, account, password, listener);
			}

			@Override
			public void onLoginFail(String errText) {
				
			}

			@Override
			public void onRegisterStart() {
				// needCancel is false, so registration shows a progress dialog that stays up until
				// onRegisterFinish closes it.
				showRegisterProgress(context,context.getString(R.string.lion_toast_register_ing), false);
			}

			@Override
			public void onRegisterFinish() {
				dismissRegisterProgress();
			}
		});
		guestRegisterDialog.show();
	}
	
	private void dismissGuestRegister() {
		if (guestRegisterDialog != null) {
			guestRegisterDialog.dismiss();
			guestRegisterDialog = null;
		}
	}
	
	private FastRegisterDialog guestRegisterDialog;
	
	private LoginDialog loginDialog;
	
	/**
	 * On success the user goes to the caller; on failure or a request to return to login, the
	 * login dialog reopens prefilled with the same account and password.
	 */
	public void showLoggingIn(final Context context, final String account, final String password, final RegisterInfo registerInfo, final SdkLoginListener listener) {
		dismissLoggingIn();
		
		// The loading message is formatted with the account name.
		loadingDialog = new LoadingDialog(context, context.getString(R.string.lion_dlg_login_ing_notice, account));
		loadingDialog.loginAfterDelay(account, password, new LoadingDialog.Listener() {

			@Override
			public void onLoginSuccess(SdkUser o) {
				dismissLoggingIn();
				if (listener != null) {
					listener.onLoginSuccess(o);
				}
			}

			@Override
			public void onLoginCancel() {
				
			}

			@Override
			public void onLoginFail(String errText) {
				dismissLoggingIn();
				// Failure passes the original registerInfo back, so the login dialog keeps the
				// same register options.
				showLoginDialog(context, account, password, registerInfo, listener);
			}

			@Override
			public void onGotoLogin() {
				dismissLoggingIn();
				showLoginDialog(context, account, password, registerInfo, listener);
			}
			
		});
		loadingDialog.show();
	}
	
	public void dismissLoggingIn() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
	
	private LoadingDialog loadingDialog;
	
	/**
	 * Starts password recovery: confirming here opens the verify dialog, and cancelling returns to
	 * login.
	 */
	public void showAccountDialog(final Context context, final String account, final String password, String phone, final SdkLoginListener listener) {
		dismissAccountDialog();
		
		accountDialog = new AccountDialog(context, phone, new AccountDialog.Listener() {
			@Override
			public void onConfirm(String phone, String registerPay) {
				dismissAccountDialog();
				// The phone and registerPay values from this dialog go to the verify step, which
				// needs both.
				showVerifyDialog(context, account, password, phone, registerPay, listener);
			}
			
			@Override
			public void onCancel() {
				dismissAccountDialog();
				showLogin(context, account, password, listener);
			}
		});
		accountDialog.show();
	}
	
	public void dismissAccountDialog() {
		if (accountDialog != null) {
			accountDialog.dismiss();
			accountDialog = null;
		}
	}
	
	private AccountDialog accountDialog;
	
	private void showVerifyDialog(final Context context, final String account, final String password, final String phone, String registerPay, final SdkLoginListener listener) {
		dismissVerifyDialog();
		
		verifyDialog = new VerifyDialog(context, phone, registerPay, new VerifyDialog.Listener() {
			@Override
			public void onVerified() {
				dismissVerifyDialog();
				// After verification, login reopens with the original account and password, not
				// with new credentials.
				showLogin(context, account, password, listener);
			}
			
			@Override
			public void onCancel() {
				dismissVerifyDialog();
				// Cancelling verification goes back to the account dialog with the phone already
				// entered.
				showAccountDialog(context, account, password, phone, listener);
			}
		});
		verifyDialog.show();
	}
	
	private void dismissVerifyDialog() {
		if (verifyDialog != null) {
			verifyDialog.dismiss();
			verifyDialog = null;
		}
	} 
	
	private VerifyDialog verifyDialog;
	
	/**
	 * The title explains why the dialog opened, such as a failed phone lookup or a failed fast
	 * registration.
	 */
	private void showPhoneRegister(final Context context, String title, final String account, final String password, String phone, boolean isPhoneReg, final SdkLoginListener listener) {
		dismissPhoneRegister();
		
		phoneRegisterDialog = new PhoneRegisterDialog(context);
		phoneRegisterDialog.setTitle(title);
		phoneRegisterDialog.setPhone(phone);
		phoneRegisterDialog.setRememberPassword(isPhoneReg);
		phoneRegisterDialog.setListener(new PhoneRegisterDialog.Listener() {
			@Override
			public void onLoginSuccess(SdkUser o) {
				dismissPhoneRegister();
				if (listener != null) {
					listener.onLoginSuccess(o);
				}
			}

			@Override
			public void onLoginFail(String errText) {
				
			}

			@Override
			public void onLoginCancel() {
				dismissPhoneRegister();
				showLogin(context, account, password, listener);
			}

			@Override
			public void onRegisterStart() {
				showRegisterProgress(context,context.getString(R.string.lion_toast_register_ing),false);
			}

			@Override
			public void onRegisterFinish() {
				dismissRegisterProgress();
			}
		});
		
		phoneRegisterDialog.show();
	}
	
	private void dismissPhoneRegister() {
		if (phoneRegisterDialog != null) {
			phoneRegisterDialog.dismiss();
			phoneRegisterDialog = null;
		}
	}
	
	private PhoneRegisterDialog phoneRegisterDialog;
    
    private void showCreateAccount(final Context context, final String account, final String password, String phone, final SdkLoginListener listener) {
    	dismissCreateAccount();
    	
    	// Uses the remembered mRegisterInfoBean rather than a parameter, so it depends on
    	// showLoginDialog having run earlier.
    	createAccountDialog = new SmsVerifyDialog(context, context.getString(R.string.lion_dlg_create_account_ing), mRegisterInfoBean);
    	createAccountDialog.setPhone(phone);
    	// The SMS body comes from ServiceUtil for this context.
    	createAccountDialog.setSmsContent(ServiceUtil.getSmsContent(context));
    	createAccountDialog.setResultListener(new SmsVerifyDialog.ResultListener() {
			@Override
			public void onSuccess2(final SdkUser user, final String account,final String password) {
				// A non-empty password means the account got generated credentials, so the user is
				// first shown them to save by screenshot, and success is reported when that dialog
				// closes; an empty password reports success at once.
				if (!TextUtils.isEmpty(password)) {
					showScreenshotSave(context,user,account,password,listener);
				} else {
					listener.onLoginSuccess(user);
				}
				dismissCreateAccount();
			}

			@Override
			public void onFailure2(final String phone) {
				dismissCreateAccount();
				// Fast registration failed, so the phone register dialog opens with the failure
				// title, the phone prefilled and remember-password set to false.
				showPhoneRegister(context,context.getString(R.string.lion_dlg_fast_registration_failure), account, password,phone,false,listener);
			}
		});
    	createAccountDialog.show();
    }
    
    private void dismissCreateAccount() {
    	if (createAccountDialog != null) {
    		createAccountDialog.dismiss();
    		createAccountDialog = null;
    	}
    }
    
    private SmsVerifyDialog createAccountDialog;
	
    private CountdownDialog registerProgressDialog;

	/**
     * 显示进度弹出框
	 */
    public void showRegisterProgress(Context context,String msg,boolean needCancel) {
    	dismissRegisterProgress();

    	// The dismiss call just above leaves the field null, so each call builds a new dialog with
    	// the new message.
    	if (registerProgressDialog == null) {
			registerProgressDialog = new CountdownDialog(context, msg,needCancel);
			registerProgressDialog.show();
		}
    }
    
    public void dismissRegisterProgress() {
    	if (registerProgressDialog != null) {
    		registerProgressDialog.dismiss();
    		registerProgressDialog = null;
    	}
    }
	
	public void onDestroy() {
		dismissAccountDialog();
		dismissVerifyDialog();
		dismissPhoneRegister();
		dismissLoggingIn();
		dismissCreateAccount();
        dismissLoginDialog();
		dismissRegisterProgress();
		dismissScreenshot();
		// Clearing the static instance makes the next getInstance create a new manager.
		instance = null;
	}

    /**
     * 截图保存密码对话框
     */
    NoticeAccountDialog screenshotDialog;

    /**
     * 显示截图保存密码对话框
     */
    private void showScreenshotSave(final Context context, final SdkUser user,
			final String account, final String password,
			final SdkLoginListener listener) {
    	dismissScreenshot();

    	screenshotDialog = new NoticeAccountDialog(context);
    	// The message joins a heading, the account line and the password line.
    	StringBuilder builder = new StringBuilder();
		builder.append(context.getString(R.string.lion_dlg_screen_shot_save_account_info));
		builder.append(context.getString(R.string.lion_dlg_phone_register_account, account));
		builder.append(context.getString(R.string.lion_dlg_phone_register_pwd, password));

		screenshotDialog.setMessage(builder.toString());
		// The click listener keeps this manager and the context; ScreenshotSaveTask reads both to
		// show its result and close dialogs.
		screenshotDialog.setSureListener(new ScreenshotClickListener(this, context));
		screenshotDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				// Success is reported however the dialog closes, including dismissScreenshot from
				// the save task or onDestroy.
				listener.onLoginSuccess(user);
			}
		});
		screenshotDialog.show();
	}

	/**
	 * 关闭截图保存密码对话框
	 */
	final void dismissScreenshot() {
		// Package-private so ScreenshotSaveTask can close this dialog after saving.
		if (screenshotDialog != null) {
			screenshotDialog.dismiss();
			screenshotDialog = null;
		}
	}
	
    	
}
