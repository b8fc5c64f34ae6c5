/*
 * Implements the base SDK for this payment flow. It tracks the current Activity and the logged-in
 * user, and it runs payment as a server order request followed by a pay activity whose name a
 * subclass supplies. The constructor wires the HTTP client's logout callback to logout, so a
 * logout raised by the client clears local state and notifies the game. Lifecycle callbacks only
 * refresh mActivity, which logout, permission requests and permission results read later. pay
 * stores the listener first, and the result comes back through onActivityResult or through
 * onPayResult when order creation fails. onLoginSuccess hands the token to the HTTP client, and
 * killApp clears it there.
 */
package com.garnorio.ccpay.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.bean.PayOrderBean;
import com.garnorio.ccpay.bean.PlayUserInfo;
import com.garnorio.ccpay.dialog.ExitAppDialog;
import com.garnorio.ccpay.observer.UserInfoManager;
import com.garnorio.ccpay.request.ApiHttpClient;
import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.api.CreateBuyOrderRequest;
import com.garnorio.ccpay.util.PermissionRequester;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.ccpay.help.AccountNavigator;
import com.garnorio.ccsdk.OnPermissionsListener;
import com.garnorio.ccsdk.SdkExitAppListener;
import com.garnorio.ccsdk.SdkLoginListener;
import com.garnorio.ccsdk.SdkLogoutListener;
import com.garnorio.ccsdk.SdkOrderInfo;
import com.garnorio.ccsdk.SdkPayListener;
import com.garnorio.ccsdk.SdkUser;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public abstract class CCPaySdkBase extends SDK {
    /**
     * Passed to startPay as the request code and matched in onActivityResult, so pay activity
     * results carrying any other code are ignored.
     */
    protected static final int REQUEST_CODE_CC_ORDER = 1869;
    private PermissionRequester mPermissionsHelper;
    /**
     * These start as empty strings rather than null, so the getters return "" before login. The
     * base clear does nothing, so they keep their values after logout unless a subclass overrides
     * clear.
     */
    protected String mUserId = "";
    protected String mUserName = "";
    protected String mPhone = "";

    protected CCPaySdkBase() {
        ApiHttpClient.getInstance().setLogoutListener(new SdkLogoutListener() {
            @Override
            public void onLoginOut() {
                // mActivity is read when the callback fires, not when it is registered, so logout
                // gets the Activity from the most recent lifecycle callback, or null if none has
                // run.
                CCPaySdkBase.this.logout(CCPaySdkBase.this.mActivity);
            }
        });
        this.mPermissionsHelper = new PermissionRequester();
    }

    @Override
    public void base_initApplication(Application application) {
        super.base_initApplication(application);
        initImageLoader(application);
    }

    @Override
    public void onCreate(Activity activity) {
        // Every lifecycle callback, onDestroy included, stores the Activity it is given, so
        // mActivity follows the last callback reported, even if that Activity is being destroyed.
        this.mActivity = activity;
    }

    @Override
    public void onResume(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onPause(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onStop(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onDestroy(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onStart(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onRestart(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void handleIntent(Activity activity, Intent intent) {
    }

    @Override
    public void showFloating(Activity activity) {
    }

    @Override
    public void setGameUserId(Activity activity, String uid, SdkLoginListener listener) {
    }

    @Override
    public void dismissFloating(Activity activity) {
    }

    /**
     * Results go only to the listener that the latest pay call stored; after killApp nulls it,
     * they are dropped.
     */
    public void onPayResult(int status, String result, String errorMsg) {
        if (this.mOnPayListener != null) {
            this.mOnPayListener.onPayResult(status, result, errorMsg);
        }
    }

    @Override
    public boolean isSelfSdk() {
        return true;
    }

    @Override
    protected void loginInner(Activity activity, boolean force, SdkLoginListener listener) {
    }

    @Override
    public void logout(Activity activity) {
        // Local state is cleared, the floating view dismissed and the screens showing the user's
        // info closed before the game's logout listener is told.
        clear();
        dismissFloating(activity);
        UserInfoManager.getInstance().notifyClose();
        if (this.mSdkLogoutListener != null) {
            this.mSdkLogoutListener.onLoginOut();
        }
    }

    @Override
    public void killApp(Activity activity) {
        // Unlike logout, this does not call dismissFloating, UserInfoManager or the game's logout
        // listener. It drops the pay listener and the HTTP token, so results that arrive later are
        // lost.
        clear();
        this.mOnPayListener = null;
        ApiHttpClient.getInstance().clearToken();
    }

    protected void clear() {
    }

    // Forwards the result of the pay activity started with REQUEST_CODE_CC_ORDER.
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Results with any other code than RESULT_OK are not forwarded and the listener hears
        // nothing.
        if (REQUEST_CODE_CC_ORDER == requestCode && resultCode == Activity.RESULT_OK && this.mOnPayListener != null) {
            // If the "status" extra is missing, the status falls back to CODE_FAIL. The
            // transaction number and the money string fill the listener's second and third
            // arguments.
            int status = data.getIntExtra("status", SdkPayListener.CODE_FAIL);
            String partnerTransactionNo = data.getStringExtra("partnerTransactionNo");
            String money = data.getStringExtra("money");
            this.mOnPayListener.onPayResult(status, partnerTransactionNo, money);
        }
    }

    @Override
    public String getSdkName() {
        return this.mApplication.getString(R.string.lion_text_sdk_name);
    }

    @Override
    public final void exitApp(Activity activity, final SdkExitAppListener listener) {
        // Declared final, so every subclass shows this same dialog. The game's listener, which may
        // be null, is called only from the confirm button's click handler.
        new ExitAppDialog(activity).setOutBean(this.mOutBean).setSureClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onExitApp();
                }
            }
        }).show();
    }

    @Override
    protected void pay(final Activity activity, final SdkOrderInfo info, PlayUserInfo userInfo, SdkPayListener listener) {
        // The listener is stored before the request starts so that both the success path and the
        // failure path report to it. A second pay call replaces the first call's listener.
        this.mOnPayListener = listener;
        new CreateBuyOrderRequest(activity, info.transactionNo, info.productId, info.orderAmount, new ResponseCallback() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                // The success payload must be a ResultPair whose second element is a PayOrderBean;
                // any other type throws a ClassCastException here.
                PayOrderBean payOrderBean = (PayOrderBean) ((ResultPair) t).second;
                // The subclass's getPayActivityName picks which activity starts, and
                // String.valueOf(1) passes the string "1". The outcome comes back through
                // onActivityResult.
                AccountNavigator.startPay(activity, CCPaySdkBase.this.getPayActivityName(), payOrderBean, info.transactionNo, info.productId, info.productTitle, info.ext, String.valueOf(1), info.orderAmount, CCPaySdkBase.REQUEST_CODE_CC_ORDER);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                super.onFailure(errorCode, errorMsg);
                // On failure a toast is shown and the pay listener hears 201 with the order amount,
                // as the order-creation failure in SDK.pay4OLGame reports it.
                ToastUtil.showShortToast(activity, errorMsg);
                CCPaySdkBase.this.onPayResult(SdkPayListener.CODE_FAIL, "", info.orderAmount);
            }
        }).execute();
    }

    protected abstract String getPayActivityName();

    @Override
    protected void onLoginSuccess(SdkLoginListener listener, SdkUser user) {
        // The listener argument is not called here. The user, the auth bean and the copied uid,
        // name and phone are stored, and the token goes to the HTTP client.
        this.mUser = user;
        this.mEntityAuthBean = this.mUser.bean;
        this.mUserId = this.mUser.uid;
        this.mUserName = this.mUser.userName;
        this.mPhone = this.mUser.phone;
        ApiHttpClient.getInstance().setToken(this.mUser.token);
    }

    /**
     * An empty no-argument hook that sits apart from the overridden onLoginSuccess above.
     */
    protected void onLoginSuccess() {
    }

    @Override
    public String getUserId() {
        return this.mUserId;
    }

    @Override
    public String getUserName() {
        return this.mUserName;
    }

    @Override
    public String getPhone() {
        return this.mPhone;
    }

    @Override
    public void updatePhone(String phone) {
        // The phone is updated only when a user is logged in and the new value is non-empty;
        // otherwise the call is ignored. mUser.phone and mPhone are updated together so getPhone
        // stays in step with the user object.
        if (this.mUser != null && !TextUtils.isEmpty(phone)) {
            this.mUser.phone = phone;
            this.mPhone = phone;
        }
    }

    private void initImageLoader(Context context) {
        // The guard makes sure an ImageLoader that is already initialised, whether by an earlier
        // call or by the host app, is not configured again.
        if (!ImageLoader.getInstance().isInited()) {
            // 10485760 is 10 * 1024 * 1024 bytes, so the frequency-limited cache holds up to 10
            // MiB. LIFO makes the newest image requests load first, and disk cache files are named
            // by MD5 hash.
            ImageLoaderConfiguration imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(context).threadPriority(3).denyCacheImageMultipleSizesInMemory().memoryCache(new UsingFreqLimitedMemoryCache(10485760)).diskCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).memoryCache(new WeakMemoryCache()).build();
            ImageLoader.getInstance().init(imageLoaderConfiguration);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If no Activity has been recorded yet, only super handles the result and the helper never
        // sees it.
        if (this.mPermissionsHelper != null && this.mActivity != null) {
            this.mPermissionsHelper.onRequestPermissionsResult(this.mActivity, requestCode, permissions, grantResults);
        }
    }

    @Override
    public void requestPermission(String[] permissions, int requestCode, OnPermissionsListener listener) {
        // If no lifecycle callback has run, mActivity is null, so the request is skipped and the
        // listener is never called.
        if (this.mPermissionsHelper != null && this.mActivity != null) {
            this.mPermissionsHelper.requestPermissions(this.mActivity, permissions, requestCode, listener);
        }
    }
}
