/*
 * Extends the base SDK with online login, real-name payment gating, play-time limits and a
 * floating window. At application start it starts a background service, initialises stats and the
 * account store, wires GameTimeHelper callbacks to dialogs and the floating window, and looks up
 * the accelerometer. Login first makes sure register info is cached, then either signs in silently
 * with the first stored account or shows the login dialog. A successful login goes through
 * onLoginSuccess, which registers the flip-gesture sensor listener, notifies the caller once and
 * schedules play-time checks. A payment that needs real-name auth is parked in fields and resumed
 * from userAuthGoToPay or onActivityResult.
 */
package com.garnorio.ccpay.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.garnorio.ccpay.app.user.MyOrderBasePayActivity;
import com.garnorio.ccpay.bean.AuthStatus;
import com.garnorio.ccpay.bean.AuthPopInfo;
import com.garnorio.ccpay.bean.LoginAccount;
import com.garnorio.ccpay.bean.PlayUserInfo;
import com.garnorio.ccpay.bean.SmsInfo;
import com.garnorio.ccpay.bean.UserAuthInfo;
import com.garnorio.ccpay.dialog.LoginManager;
import com.garnorio.ccpay.request.ApiHttpClient;
import com.garnorio.ccpay.request.MsgCountRequest;
import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.request.protocol.ApiRequest;
import com.garnorio.ccpay.api.QuickRegisterInfoRequest;
import com.garnorio.ccpay.service.CCPaySDkService;
import com.garnorio.ccpay.util.AccountStore;
import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.util.CacheUtils;
import com.garnorio.ccpay.util.Logger;
import com.garnorio.ccpay.observer.AuthRefreshManager;
import com.garnorio.ccpay.gametime.GameTimeHelper;
import com.garnorio.ccpay.gametime.GameTimeListener;
import com.garnorio.ccpay.help.AccountNavigator;
import com.garnorio.ccpay.j.prefs.TransferPreferences;
import com.garnorio.ccsdk.SdkLoginListener;
import com.garnorio.ccsdk.SdkPayListener;
import com.garnorio.ccsdk.SdkUser;

import java.util.List;

/**
 * Holds login, pending-payment and floating-window state for the current session; clear() resets
 * the login part and killApp releases the rest.
 */
class CCPaySdkOL extends CCPaySdkBase
{
	/**
	 * Set only from a successful QuickRegisterInfoRequest, either in init or in loginInner; stays
	 * null until one succeeds and is then reused by every later login.
	 */
	protected SmsInfo mRegisterInfoBean;
	/**
	 * Bound to the main looper, so runnables posted through it, such as the delayed play-time
	 * config load, run on the UI thread.
	 */
	protected Handler mHandler;
	/**
	 * Pending payment parked while the user is sent to real-name authentication; setPay4OLGameData
	 * with all nulls clears it, and userAuthGoToPay treats a null mPayActivity as nothing to
	 * resume.
	 */
	private Activity mPayActivity;
	private String mOrderId, mProductid, mProductName, mCurrentMoney, mExt;
	private PlayUserInfo mPlayUserInfo;
	private SdkPayListener mPayListener;
	
	/**
	 * Looked up in base_initApplication; the listener is registered in onLoginSuccess() and
	 * unregistered in clear() and killApp().
	 */
	protected SensorManager mSensorManager;
	protected Sensor mSensor;//加速度传感器
	/**
	 * Caller's listener for the login in progress; it is kept by onLoginSuccess(listener, user)
	 * and nulled once notified, so the caller hears success at most once.
	 */
	protected SdkLoginListener sdkLoginListener;
	/**
	 * Null whenever no floating window is shown; closeFwManager destroys it and resets it to null,
	 * which is why the play-time callbacks check it first.
	 */
	protected FwManager mFwManager;

	protected CCPaySdkOL()
	{
		mHandler = new Handler(Looper.getMainLooper());
		
	}

	@Override
	public void base_initApplication(Application application)
	{
		super.base_initApplication(application);
		
		// The service is started before stats and the account store are initialised.
		application.startService(new Intent(application, CCPaySDkService.class));
		
		Stats.getInstance().initConfig(application);
		// 下载库（下载表、下载监听）
		CCPaySdkApplicationUtils.getInstance(application);
                
                AccountStore.getInstance().init(application);
        GameTimeHelper.getInstance().init(mApplication);
        // Every callback acts on mActivity, the activity the base class holds, so it must be set
        // before play-time events arrive.
        GameTimeHelper.getInstance().setCallback(new GameTimeListener() {
            @Override
            public void onLoadUserConfigFail() {
                // If the user's play-time config cannot be loaded, the session is ended by logging
                // out.
                SDK.getInstance().logout(mActivity);
            }

            @Override
            public void onRemainGameTimeFiveMinutes(AuthStatus authStatus) {
                // 游戏时间剩余5分钟内，显示游戏时间剩余浮窗
                if(authStatus.surplusTime > 0){
                    GameTimeHelper.getInstance().showRemainGameTimeDialog(mActivity,authStatus);
                }
            }

            @Override
            public void onGameTimeOver() {
                // 游戏时间结束，弹框，
                GameTimeHelper.getInstance().checkRemainTime(mActivity);
                if(mFwManager != null){
                    mFwManager.closeFWRemainGameTime();
                }
            }

            @Override
            public void onShowFWRemainGameTime() {
                if(mFwManager != null){
                    mFwManager.showFWRemainGameTime(mActivity);
                }
            }

            @Override
            public void onCloseFWRemainGameTime() {
                if(mFwManager != null){
                    mFwManager.closeFWRemainGameTime();
                }
            }

            @Override
            public void onShowAntiAddiction(AuthPopInfo authPopInfo) {
                // The anti-addiction dialog content comes straight from the AuthPopInfo the helper
                // passes in.
                GameTimeHelper.getInstance().showAntiAddictionDialog(mActivity,authPopInfo);
            }
        });
		// Only the sensor is looked up here; nothing listens until a login succeeds.
		mSensorManager = (SensorManager) application.getSystemService(Context.SENSOR_SERVICE);    
		mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	}
	
	@Override
	public String getSdkName()
	{
		return "";
	}
	
	public SmsInfo getRegisterInfoBean()
	{
		return mRegisterInfoBean;
	}

	@Override
	public void updateNetWork(Context context)
	{
		super.updateNetWork(context);
		// Stats config is reloaded only when the network is connected, so a change to offline
		// leaves it untouched.
		if (CommonUtils.isNetworkConnected(context))
		{
			Stats.getInstance().initConfig(context);
		}
	}

	@Override
	public void onSdkActivityPause(Activity activity)
	{
		super.onSdkActivityPause(activity);
		Stats.getInstance().onPause(activity);
	}

	@Override
	public void onSdkActivityResume(Activity activity)
	{
		super.onSdkActivityResume(activity);
		Stats.getInstance().onResume(activity);
	}

	@Override
	public void init(Activity activity)
	{
		super.init(activity);
		// Caches register info ahead of time; only onSuccess stores it, so after a failure the
		// field stays null and loginInner fetches it again.
		new ApiRequest(mApplication, null).send();
		QuickRegisterInfoRequest request = new QuickRegisterInfoRequest(activity, new ResponseCallback()
		{
			@Override
			public void onSuccess(Object obj)
			{
				super.onSuccess(obj);
				ResultPair data = (ResultPair) obj;
				mRegisterInfoBean = (SmsInfo) data.second;
			}
		});
		request.send();
	}

	@Override
	public void onResume(Activity activity)
	{
		super.onResume(activity);
		Stats.getInstance().onResume(activity);
		//游戏中实名制处理
        if (mEntityAuthBean!=null&&mEntityAuthBean.isFatigueLimited()) {
            // Play time is synced on resume only for fatigue-limited users.
            GameTimeHelper.getInstance().syncGameTime();
        }
	}

	@Override
	public void onPause(Activity activity)
	{
		super.onPause(activity);
		Stats.getInstance().onPause(activity);
		//游戏时长
        GameTimeHelper.getInstance().notifyOnPause();

	}

	@Override
    public void onStart(Activity activity) {
        super.onStart(activity);

        //检测游戏是否正在前台//游戏时长
        GameTimeHelper.getInstance().notifyOnStart();
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        // 检测游戏是否切换后台//游戏时长
        GameTimeHelper.getInstance().notifyOnStop();

    }
	@Override
	public void killApp(Activity activity) {
		super.killApp(activity);
		// Teardown: the floating window, the login manager and the sensor listener are released,
		// then the play-time helper is destroyed.
		dismissFloating(activity);
		LoginManager.getInstance().onDestroy();

		closeFwManager();
		if (mSensorManager != null)
		{
			mSensorManager.unregisterListener(mSensorEventListener);
		}
		GameTimeHelper.getInstance().destroy();

	}

	@Override
	protected void clear()
	{
		super.clear();
        CacheUtils.clear();
		//游戏时间处理退出
		GameTimeHelper.getInstance().notifyLogout();
		mUser = null;

		mLogin = false;
		mUserId = "";
		sdkLoginListener = null;
		// Replaced with a fresh object rather than null, so later checks such as
		// isFatigueLimited() read the defaults of a new UserAuthInfo.
		mEntityAuthBean =  new UserAuthInfo();
		// Clearing the HTTP client token keeps the next requests from going out as the old user.
		ApiHttpClient.getInstance().setToken("");
		if (mSensorManager != null)
		{
			mSensorManager.unregisterListener(mSensorEventListener);
		}
	}

	@Override
	protected void loginInner(final Activity activity, final boolean gotoLoginIng, final SdkLoginListener listener)
	{
		// Use the cached register info if init's QuickRegisterInfoRequest already delivered it; otherwise
		// fetch it first.
		if (mRegisterInfoBean != null)
		{
			loginInner(activity, gotoLoginIng, mRegisterInfoBean, listener);
		}
		else
		{
			// Login continues from onFinish rather than onSuccess, so it goes ahead with whatever
			// mRegisterInfoBean holds then, which is still null if no success arrived.
			QuickRegisterInfoRequest request = new QuickRegisterInfoRequest(activity, new ResponseCallback()
			{
				@Override
				public void onSuccess(Object obj)
				{
					super.onSuccess(obj);
					ResultPair data = (ResultPair) obj;
					mRegisterInfoBean = (SmsInfo) data.second;
				}

				@Override
				public void onFinish()
				{
					super.onFinish();
					loginInner(activity, gotoLoginIng, mRegisterInfoBean, listener);
				}
			});
			request.send();
		}
	}

	protected void loginInner(final Activity activity, final boolean gotoLoginIng, SmsInfo registerInfoBean, final SdkLoginListener listener)
	{
		// A saved username wins and opens the dialog with an empty password. Without one, a caller
		// that is not logged in and asks to log in while accounts exist gets the first account:
		// with accounts [a, b], user a and a's stored password, and autoLogin only if both are
		// non-empty.
		List<LoginAccount> accounts = AccountStore.getInstance().loadAccounts(activity);
		String userName = AccountStore.getSavedUsername(activity);
		String password = "";
		boolean autoLogin = false;
		if (TextUtils.isEmpty(userName))
		{
			if (!mLogin && gotoLoginIng && accounts != null && !accounts.isEmpty())
			{
				userName = accounts.get(0).getUserName();
				password = TransferPreferences.getInstance().getAccountPassword(userName);
				if (!TextUtils.isEmpty(userName)
						&& !TextUtils.isEmpty(password))
				{
					autoLogin = true;
				}
			}
			else
			{
				// Reached when already logged in, when gotoLoginIng is false, or when the account
				// list is null or empty; the dialog then opens with this name and an empty
				// password.
				userName = AccountStore.getInstance().readCcplayLine();
			}
		}
		if (autoLogin)
		{
			// Success goes through this class's onLoginSuccess so the post-login steps run;
			// failure and cancel are only forwarded when the caller gave a listener.
			LoginManager.getInstance().loginAccount(mActivity, userName, password, registerInfoBean, new SdkLoginListener()
			{
				@Override
				public void onLoginSuccess(SdkUser mUser)
				{
					CCPaySdkOL.this.onLoginSuccess(listener, mUser);
				}

				@Override
				public void onLoginFail(String message)
				{
					if (listener != null)
					{
						listener.onLoginFail(message);
					}
				}

				@Override
				public void onLoginCancel()
				{
					if (listener != null)
					{
						listener.onLoginCancel();
					}
				}
			});
		}
		else
		{
			LoginManager.getInstance().showLoginDialog(mActivity, userName, password, registerInfoBean, new SdkLoginListener()
			{
				@Override
				public void onLoginSuccess(SdkUser mUser)
				{
					CCPaySdkOL.this.onLoginSuccess(listener, mUser);
				}

				@Override
				public void onLoginFail(String message)
				{
					if (listener != null)
					{
						listener.onLoginFail(message);
					}
				}

				@Override
				public void onLoginCancel()
				{
					if (listener != null)
					{
						listener.onLoginCancel();
					}
				}
			});
		}

	}

    @Override
    protected void onLoginSuccess(SdkLoginListener sdkLoginListener, SdkUser mUser) {
        super.onLoginSuccess(sdkLoginListener, mUser);
        this.sdkLoginListener = sdkLoginListener;

        // needAuthPersonNum ignores its argument and goes straight to onLoginSuccess().
        needAuthPersonNum(mEntityAuthBean);
    }

    public void needAuthPersonNum(UserAuthInfo authStatus) {
        onLoginSuccess();
    }

    @Override
    protected void onLoginSuccess() {

        if (mSensorManager != null) {
            // Listening starts only after login, so the flip gesture toggles the floating window
            // only for a logged-in user.
            mSensorManager.registerListener(mSensorEventListener, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        mLogin = true;

        // Because the listener is nulled after notifying, showActivity runs only on the first
        // success path for that login.
        if (sdkLoginListener != null) {
            sdkLoginListener.onLoginSuccess(mUser);
            sdkLoginListener = null;
            showActivity();
        }

        //检查是否需要弹出游戏时间弹窗
        if (mEntityAuthBean != null && mEntityAuthBean.isFatigueLimited()) {
            // The play-time config is loaded 1000 ms after login, and only for fatigue-limited
            // users.
            CommonUtils.postRunnableDelayed(mHandler, new Runnable() {
                @Override
                public void run() {
                    GameTimeHelper.getInstance().loadUserConfig();
                }
            }, 1000);
        }
        new ApiRequest(mApplication, null).send();
        new MsgCountRequest(mApplication, null).send();
    }

    /**
     * Stores or clears, when passed nulls, the parked payment that userAuthGoToPay and
     * onActivityResult resume.
     */
    private void setPay4OLGameData(Activity payActivity, String orderId, String productId, String productName, String currentMoney, String ext, PlayUserInfo playerId, SdkPayListener listener){
		mPayActivity = payActivity;
		mOrderId = orderId;
		mProductid = productId;
		mProductName = productName;
		mCurrentMoney = currentMoney;
		mExt = ext;
		mPlayUserInfo = playerId;
        mPayListener = listener;
	}

    @Override
    public void pay4OLGame(Activity payActivity, String orderId, String productId, String productName, String currentMoney, String ext, PlayUserInfo playerId, SdkPayListener listener) {
        // 跳转实名制认证页面
        if (mEntityAuthBean!=null&&mEntityAuthBean.isAppAuthRequired()&&mEntityAuthBean.isUserAuthFailed()){
            setPay4OLGameData(payActivity, orderId, productId, productName, currentMoney, ext, playerId, listener);
            AccountNavigator.gotoUserAuth(mActivity);
        }else {
            setPay4OLGameData(null, null, null, null, null, null, null, null);

            super.pay4OLGame(payActivity, orderId, productId, productName, currentMoney, ext, playerId, listener);
        }
    }

    @Override
    public void userAuthGoToPay() {
        // With no listener nothing happens; no parked activity or a still-failed auth reports
        // CODE_CANCEL_USER_AUTH; otherwise pay4OLGame re-runs, checks auth again and either pays
        // or navigates again.
        if (mPayListener !=null){
            if(mPayActivity!=null){
                if (mEntityAuthBean!=null&&mEntityAuthBean.isAppAuthRequired()&&mEntityAuthBean.isUserAuthFailed()){
                    mPayListener.onPayResult(SdkPayListener.CODE_CANCEL_USER_AUTH, "","");
                }else{
                    pay4OLGame(mPayActivity, mOrderId, mProductid, mProductName, mCurrentMoney, mExt, mPlayUserInfo, mPayListener);
                }
            }else {
                mPayListener.onPayResult(SdkPayListener.CODE_CANCEL_USER_AUTH,"","");
            }
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        Logger.log("CCPaySdkOL","onActivityResult requestCode:" + requestCode, ", resultCode:" + resultCode);

        // RESULT_OK from authentication tells auth observers to refresh; RESULT_OK from the order
        // screen drops the pay listener.
        if(resultCode == Activity.RESULT_OK){
             //跳转实名制成功
            if (AccountNavigator.REQUEST_CODE_USER_AUTH == requestCode){
                AuthRefreshManager.getInstance().notifyAuthStateChanged();
            }else if (REQUEST_CODE_CC_ORDER == requestCode){
                mPayListener = null;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if(AccountNavigator.REQUEST_CODE_USER_AUTH == requestCode){
                UserAuthInfo entityAuthBean = SDK.getInstance().getEntityAuthBean();
                // This branch reads isAppAuthNeeded from SDK.getInstance(), not the
                // isAppAuthRequired check pay4OLGame uses.
                if (entityAuthBean.isAppAuthNeeded() && entityAuthBean.isUserAuthFailed()){
                    if (mPayListener!=null && mPayActivity!=null){
                        // Calls super directly so this class's auth gate is skipped, then clears
                        // the parked payment so it cannot be resumed twice.
                        super.pay4OLGame(activity, mOrderId, mProductid, mProductName, mCurrentMoney, mExt, mPlayUserInfo, mPayListener);
                        setPay4OLGameData(null, null, null, null, null, null, null, null);
                    }
                }
            }
        }
    }

    @Override
	public void cancelGameCountDownTimer() {
        GameTimeHelper.getInstance().stopTimer();

    }

    @Override
	public void showFloating(Activity activity)
	{
		// closeFwManager leaves mFwManager null, so each call builds a new window and shows its
		// icon on the given activity.
		closeFwManager();
		if (mFwManager == null)
		{
			mFwManager = new FwManager();
			mFwManager.showFwIcon(activity);
		}

	}

	@Override
	public void dismissFloating(Activity activity)
	{
		super.dismissFloating(activity);
		closeFwManager();
	}

	@Override
	public void hideFloatingContentView()
	{
		if (mFwManager != null)
		{
			mFwManager.hideContentView();
		}
	}

	@Override
	public void showFloatingContentView()
	{
		if (mFwManager != null)
		{
			mFwManager.showContentView();
		}
	}

    // 手机翻转（先朝下再朝上）时切换悬浮窗内容的显示
    private SensorEventListener mSensorEventListener = new SensorEventListener()
	{
    	private float x;
		private float y;
		private float z;
		
    	private boolean mIsDown = false;
    	
        public void onSensorChanged(SensorEvent event) {    
            // Locks on the shared sensor manager so readings from concurrent sensor callbacks do
            // not interleave while fields are updated.
            synchronized (mSensorManager)
            {
                switch (event.sensor.getType())
                {    
                case Sensor.TYPE_ACCELEROMETER:
                    x = event.values[SensorManager.DATA_X];
                    y = event.values[SensorManager.DATA_Y];
                    z = event.values[SensorManager.DATA_Z];
                    if (z > 9)
    				{
						if (mIsDown)
						{
							if (mFwManager != null)
							{
								mFwManager.showOrHideContentView();
							}
							mIsDown = false;
						}
    				}
    				else if (z < -8)
    				{
    					mIsDown = true;
    				}
                    
                    if (x > 9 || x < -9)
                    {
                    	
                    }
                    if (y > 9 || y < -9)
                    {
                    	
                    }
                    break;    
                }    
            }
        }    
    
        public void onAccuracyChanged(Sensor sensor, int accuracy) {    
    
        }    
    };

	/**
	 * Safe to call repeatedly, since a second call finds mFwManager null and does nothing.
	 */
	protected void closeFwManager()
	{
		if (mFwManager != null)
		{
			mFwManager.onDestroy();
			mFwManager = null;
		}
	}
	
	/**
	 * Empty hook, run only when a pending login listener has just been notified of success.
	 */
	protected void showActivity()
	{
		
	}
	
	@Override
	protected String getPayActivityName()
	{
		// The base class uses this name to launch the order and pay screen.
		return MyOrderBasePayActivity.class.getName();
	}

	@Override
	public String getSdkVersionName()
	{
		return "1.7.7";
	}

	@Override
	public String getSdkVersionPkg()
	{
		return "com.garnorio.ccpay";
	}

	@Override
	public int getSdkVersionCode()
	{
		return 177;
	}

}
