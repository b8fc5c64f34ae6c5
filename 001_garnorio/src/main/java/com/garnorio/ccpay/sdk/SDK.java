/*
 * Base for channel-specific login and payment SDKs, kept as one process-wide instance that
 * getInstance loads by reflection from the subclass name passed to setName. Host setup goes
 * through initApplication, which runs once, reads the developer key and app id, starts the
 * exit-picture request and plugin init, then calls the subclass hook. login and pay4OLGame wrap
 * the subclass hooks loginInner and pay: when isSelfSdk is false, a channel login is synced to the
 * server and each purchase first creates a server order, otherwise results pass straight through.
 * pay4OLGame on such a channel reads uid and token from mUser, so a successful login must come
 * first. Reflection helpers at the end attach a sub-SDK Application to a base context and replay
 * the host Application's callbacks to it.
 */
package com.garnorio.ccpay.sdk;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.garnorio.ccpay.bean.AdvertBean;
import com.garnorio.ccpay.bean.PlayUserInfo;
import com.garnorio.ccpay.bean.UserAuthInfo;
import com.garnorio.ccpay.request.ApiHttpClient;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.api.LogoutPictureRequest;
import com.garnorio.ccpay.util.DeviceInfo;
import com.garnorio.ccpay.util.Logger;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.ccsdk.CreateBuyOrderRequest;
import com.garnorio.ccsdk.OnPermissionsListener;
import com.garnorio.ccsdk.SdkExitAppListener;
import com.garnorio.ccsdk.SdkInterface;
import com.garnorio.ccsdk.SdkLoginListener;
import com.garnorio.ccsdk.SdkLogoutListener;
import com.garnorio.ccsdk.SdkOrderInfo;
import com.garnorio.ccsdk.SdkPayListener;
import com.garnorio.ccsdk.SdkUser;
import com.garnorio.ccsdk.SyncLoginRequest;
import com.garnorio.ccsdk.UserInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Most SdkInterface methods below are empty defaults that a channel subclass overrides, while the
 * name, self-SDK flag and version getters have to be supplied by it.
 */
public abstract class SDK implements SdkInterface {

    /**
     * Simple class name of the subclass that getInstance loads; it is read only while no instance
     * exists, so changing it after the first successful getInstance has no effect.
     */
    protected static String mName;

    protected SDK() {
    }

    /**
     * Creates the instance lazily under the class lock, so concurrent first calls build at most
     * one; once built, every call returns that same object.
     */
    public static SDK getInstance() {
        synchronized (SDK.class) {
            if (mCcPaySdk == null) {
                try {
                    // The subclass name is built from this class's full name with the simple name
                    // swapped for mName. With mName "FooSDK" the class is
                    // com.garnorio.ccpay.sdk.FooSDK, so the subclass must sit in this package and have
                    // a public no-argument constructor.
                    Class<?> clz = Class.forName(SDK.class.getName().replace(SDK.class.getSimpleName(), mName));
                    mCcPaySdk = (SDK) clz.newInstance();
                } catch (Exception e) {
                    // Any failure (mName null, no such class, no usable constructor, or a class
                    // that is not an SDK) is only printed, so the method returns null and the next
                    // call tries again.
                    e.printStackTrace();
                }
            }
        }
        return mCcPaySdk;
    }

    /**
     * Package-private, so only code in this package can choose the subclass; it must run before
     * the first getInstance.
     */
    static void setName(String name) {
        mName = name;
    }

    public void setGameUserId(Activity activity, String gameId, SdkLoginListener listener) {
    }

    @Override
    public void setRequestOrientation(int orientation) {
        // Only stored here; subclasses read it through getOrientation, and it is 0 until set.
        mOrientation = orientation;
    }

    protected int mOrientation;

    public int getOrientation() {
        return mOrientation;
    }

    public void updateNetWork(Context context) {
    }

    public void onSdkActivityResume(Activity activity) {
    }

    public void onSdkActivityPause(Activity activity) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public boolean isLogin() {
        // mLogin is not changed anywhere in this class, so this returns false unless a subclass
        // sets it.
        return mLogin;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Application
    ///////////////////////////////////////////////////////////////////////////
    protected Application mApplication;
    protected Activity mActivity;
    protected boolean mInit;

    /**
     * The mInit flag is set before any other step, so later calls do nothing even if one of the
     * steps below throws. The key and app id are read before base_initApplication, so a subclass
     * hook can rely on getDeveloper_key and getAppId.
     */
    public final void initApplication(Application application) {
        if (!mInit) {
            mInit = true;
            mDeveloper_key = CommonUtils.getDeveloperKey(application);
            mAppId = CommonUtils.getAppId(application);
            mApplication = application;
            // Starts the exit-picture request early; login calls it again, which is a no-op unless
            // this attempt failed and reset mRequestOutBean.
            initLogoutPicture(application);
            DeviceInfo.getInstance(application);
            PluginUtils.getIns().init(application);
            base_initApplication(application);
        }
    }

    /**
     * Subclass hook that runs last in initApplication, after the shared state above is filled in.
     */
    protected void base_initApplication(Application application) {
    }

    public void attachBaseContext(Application application, Context base) {
    }

    public void onConfigurationChanged(Application application, Configuration newConfig) {
    }

    public void onTerminate() {
    }

    public Application getApplication() {
        return mApplication;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Login
    ///////////////////////////////////////////////////////////////////////////
    protected SdkLogoutListener mSdkLogoutListener;
    /**
     * Channel-side user from the last successful loginInner; pay4OLGame sends its uid and token
     * when creating a server order.
     */
    protected SdkUser mUser;
    protected SdkPayListener mOnPayListener;
    protected String mDeveloper_key;
    protected int mAppId;

    @Override
    public void setOnLoginOutListener(SdkLogoutListener listener) {
        mSdkLogoutListener = listener;
    }

    @Override
    public void login(final Activity activity, boolean isFullSDK, final SdkLoginListener listener) {
        // Retries the exit-picture request in case the one from initApplication failed.
        initLogoutPicture(activity);
        loginInner(activity, isFullSDK, new SdkLoginListener() {
            @Override
            public void onLoginSuccess(SdkUser user) {
                // Stored before the server sync, so mUser keeps the channel uid and token even
                // when the sync fails.
                mUser = user;
                if (!isSelfSdk()) {
                    // For a non-self channel, the channel uid, token and extParam are exchanged
                    // for a server account through SyncLoginRequest.
                    new SyncLoginRequest(activity, getSdkName(), user.uid, user.token, user.extParam, new ResponseCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            super.onSuccess(data);
                            ResultPair rp = (ResultPair) data;
                            // Only status 200 counts as success. A null pair or any other status
                            // is reported as a cancel, while a transport failure in onFailure is
                            // reported as a fail.
                            if (rp == null || ((Integer) rp.first).intValue() != 200) {
                                SDK.this.onLoginCancel(listener);
                            } else {
                                // mUserInfo backs getUserId, getUserName and getPhone, and its
                                // token becomes the ApiHttpClient token for the requests that
                                // follow.
                                mUserInfo = (UserInfo) rp.second;
                                ApiHttpClient.getInstance().setToken(mUserInfo.token);
                                SdkUser su = new SdkUser();
                                su.uid = mUserInfo.uid;
                                // The server display name becomes the userName of the user handed
                                // on.
                                su.userName = mUserInfo.displayName;
                                su.token = mUserInfo.token;
                                if (listener == null || su == null) {
                                    SDK.this.onLoginCancel(listener);
                                } else {
                                    // A successful sync goes to the protected onLoginSuccess hook,
                                    // which does nothing in this class, so the caller's listener
                                    // hears about success only if a subclass overrides that hook.
                                    SDK.this.onLoginSuccess(listener, su);
                                }
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, String msg) {
                            super.onFailure(errorCode, msg);
                            SDK.this.onLoginFail(listener);
                        }
                    }).send();
                } else {
                    // A self SDK passes the channel user straight to the caller, with no server
                    // sync and no token set on ApiHttpClient.
                    if (listener != null) {
                        listener.onLoginSuccess(user);
                    }
                }
            }

            @Override
            public void onLoginCancel() {
                if (listener != null) {
                    listener.onLoginCancel();
                }
            }

            @Override
            public void onLoginFail(String errorCode) {
                if (listener != null) {
                    listener.onLoginFail(errorCode);
                }
            }
        });
    }

    /**
     * Subclass hook for the channel login. It must report through the listener it gets, because
     * that wrapper is what drives the sync above.
     */
    protected void loginInner(Activity activity, boolean isFullSDK, SdkLoginListener listener) {
    }

    /**
     * Convenience for single-player games: fills PlayUserInfo with fixed role, server and VIP
     * values and then takes the online-game path.
     */
    public void pay4SingleGame(Activity activity, String transactionNo, String productId, String productTitle, String orderAmount, String ext, SdkPayListener listener) {
        // 存放用户信息
        PlayUserInfo playUserInfo = new PlayUserInfo();
        // 存放角色信息
        playUserInfo.setRoleID("1");
        playUserInfo.setRoleName("嘟嘟小灰");
        playUserInfo.setServerID(1);
        playUserInfo.setServerName("天龙八部");
        playUserInfo.setVip("1");
        pay4OLGame(activity, transactionNo, productId, productTitle, orderAmount, ext, playUserInfo, listener);
    }

    public void pay4OLGame(final Activity activity, final String transactionNo, final String productId,
                           final String productTitle, final String orderAmount, final String ext,
                           final PlayUserInfo playUserInfo, final SdkPayListener listener) {
        Logger.log(playUserInfo.toString());
        // At least one of productId or productTitle is needed. If both are empty, a toast is shown
        // and the method returns without calling the listener.
        if (TextUtils.isEmpty(productId) && TextUtils.isEmpty(productTitle)) {
            ToastUtil.showLongToast(activity, "productId 或者 productName 必须有一个");
        } else {
            String id = productId;
            // A non-empty productId is trimmed and must parse as an int. For example, " 12 "
            // becomes "12" and passes, while "12a" or "99999999999" (beyond int range) shows a
            // toast and returns with no callback. The trimmed id is what gets sent on.
            if (!TextUtils.isEmpty(id)) {
                id = id.trim();
                try {
                    Integer.parseInt(id);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showLongToast(activity, "productId必须为数字");
                    return;
                }
            }
            // Logs every result and forwards it, so a null caller listener is tolerated on every
            // path.
            final SdkPayListener wrappedListener = new SdkPayListener() {

                @Override
                public void onPayResult(int state, String msg, String extData) {
                    Logger.log("listener:-----------------------");
                    if (listener != null) {
                        listener.onPayResult(state, msg, extData);
                    }
                }
            };
            // A non-self channel first asks the server to create the order, and the order it
            // returns is what pay receives.
            if (!isSelfSdk()) {
                CreateBuyOrderRequest request = new CreateBuyOrderRequest(activity, transactionNo, id,
                        productTitle, orderAmount, getSdkName(), mUser.uid, mUser.token, ext, new ResponseCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        super.onSuccess(data);
                        ResultPair resultPair = (ResultPair) data;
                        // Only status 200 continues to pay. Anything else goes through this
                        // callback's own onFailure(-1, ""), so it ends the same way as a network
                        // failure.
                        if (resultPair != null && ((Integer) resultPair.first).intValue() == 200) {
                            pay(activity, (SdkOrderInfo) resultPair.second, playUserInfo, new SdkPayListener() {
                                @Override
                                public void onPayResult(int result, String msg, String info) {
                                    if (wrappedListener != null) {
                                        wrappedListener.onPayResult(result, msg, info);
                                    }
                                }
                            });
                        } else {
                            onFailure(-1, "");
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        super.onFailure(errorCode, msg);
                        if (wrappedListener != null) {
                            // A failed order creation reports CODE_FAIL with an empty message and
                            // the order amount as extData.
                            wrappedListener.onPayResult(SdkPayListener.CODE_FAIL, "", orderAmount);
                        }
                    }
                });
                // The request is sent only after this hook, so a subclass can add channel fields
                // such as role data to it.
                setProtocolOrder(request, playUserInfo);
                request.send();
            } else {
                // A self SDK builds the order locally from the caller's values and skips the
                // server round trip.
                SdkOrderInfo order = new SdkOrderInfo();
                order.productTitle = productTitle;
                order.productId = id;
                order.orderAmount = orderAmount;
                order.transactionNo = transactionNo;
                order.ext = ext;
                pay(activity, order, playUserInfo, wrappedListener);
            }
        }
    }

    /**
     * Subclass hook that adjusts the order request before it is sent; the default leaves it
     * unchanged.
     */
    protected void setProtocolOrder(final CreateBuyOrderRequest request, final PlayUserInfo playUserInfo) {
    }

    /**
     * Subclass hook that runs the channel payment and must report through the listener it gets.
     */
    protected void pay(Activity activity, SdkOrderInfo order, PlayUserInfo playUserInfo, SdkPayListener listener) {
    }

    @Override
    public void userAuthGoToPay() {
    }

    ///////////////////////////////////////////////////////////////////////////
    // Abstract
    ///////////////////////////////////////////////////////////////////////////
    protected UserInfo mUserInfo;
    public abstract String getSdkVersionName();

    public abstract String getSdkVersionPkg();

    public abstract int getSdkVersionCode();

    public abstract boolean isSelfSdk();

    public abstract String getSdkName();

    public String getDeveloper_key() {
        return mDeveloper_key;
    }

    public int getAppId() {
        return mAppId;
    }

    public void setDeveloper_key(String developerKey) {
        mDeveloper_key = developerKey;
    }

    public void setAppId(int appId) {
        mAppId = appId;
    }

    /**
     * Returns "" rather than null when no server user is stored or its uid is empty; the two
     * getters after this one follow the same rule.
     */
    public String getUserId() {
        String uid = "";
        if (mUserInfo != null && !TextUtils.isEmpty(mUserInfo.uid)) {
            uid = mUserInfo.uid;
        }
        return uid;
    }

    public String getUserName() {
        String name = "";
        if (mUserInfo != null && !TextUtils.isEmpty(mUserInfo.userName)) {
            name = mUserInfo.userName;
        }
        return name;
    }

    public String getPhone() {
        String phone = "";
        if (mUserInfo != null && !TextUtils.isEmpty(mUserInfo.phone)) {
            phone = mUserInfo.phone;
        }
        return phone;
    }

    /**
     * Updates the channel user in mUser only, while getPhone reads mUserInfo, so getPhone's result
     * stays the same; an empty or null phone is ignored.
     */
    public void updatePhone(String phone) {
        if (mUser != null && !TextUtils.isEmpty(phone)) {
            mUser.phone = phone;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 退出插屏
    ///////////////////////////////////////////////////////////////////////////
    protected AdvertBean mOutBean;
    /**
     * Set while a request is pending or after one succeeds, and cleared only on failure, so at
     * most one request is in flight and a failed one can be retried.
     */
    protected boolean mRequestOutBean;

    protected void initLogoutPicture(Context context) {
        if (!mRequestOutBean) {
            mRequestOutBean = true;
            LogoutPictureRequest request = new LogoutPictureRequest(context, new ResponseCallback() {
                @Override
                public void onSuccess(Object data) {
                    super.onSuccess(data);
                    ResultPair result = (ResultPair) data;
                    // Replaces the stored exit picture with whatever the response pair carries.
                    mOutBean = (AdvertBean) result.second;
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    super.onFailure(errorCode, msg);
                    mRequestOutBean = false;
                }
            });
            request.send();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // permission
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void requestPermission(String[] permissions, int requestCode, OnPermissionsListener listener) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    ///////////////////////////////////////////////////////////////////////////
    // 登录结果,这里给子类做扩展
    ///////////////////////////////////////////////////////////////////////////
    protected void onLoginSuccess(final SdkLoginListener listener, SdkUser su) {
    }

    // 游戏提交数据
    @Override
    public void submitExtraData(PlayUserInfo p) {
    }

    @Override
    public void init(Activity activity) {
    }

    protected boolean mLogin;
    private static SDK mCcPaySdk;

    /**
     * Subclass hook for the channel exit flow; the public exitApp only tears down plugins if this
     * hook calls the listener it gets.
     */
    protected void exitApp(Activity activity, final SdkExitAppListener listener) {
    }

    @Override
    public void exitApp(final Activity activity, boolean isFullSDK, final SdkExitAppListener listener) {
        // isFullSDK is not passed on. The wrapper makes plugins get onDestroy before the caller's
        // onExitApp runs.
        exitApp(activity, new SdkExitAppListener() {
            @Override
            public void onExitApp() {
                PluginUtils.getIns().onDestroy(activity);
                listener.onExitApp();
            }
        });
    }

    /**
     * The listener may be null; a cancel then goes unreported.
     */
    protected void onLoginCancel(SdkLoginListener listener) {
        if (listener != null) {
            listener.onLoginCancel();
        }
    }

    /**
     * The channel's own error code is not carried here; the caller always gets the same fixed
     * failure message.
     */
    protected void onLoginFail(SdkLoginListener listener) {
        if (listener != null) {
            listener.onLoginFail("登录失败");
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 认证游戏信息
    ///////////////////////////////////////////////////////////////////////////
    protected UserAuthInfo mEntityAuthBean;

    /**
     * Holds whatever a subclass stores; nothing in this class assigns it, so it is null until
     * then.
     */
    public UserAuthInfo getEntityAuthBean() {
        return mEntityAuthBean;
    }

    ///////////////////////////////////////////////////////////////////////////
    //  将子SDK的Application挂接到宿主Application
    ///////////////////////////////////////////////////////////////////////////
    protected void attachSDKApplication(Context context, Application application) {
        try {
            Method method = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
            method.setAccessible(true);
            method.invoke(application, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 把宿主Application收到的回调转发给子SDK的Application注册的回调
    protected void initSDKApplication(final Application application) {
        // The sub-application's onCreate runs first. After that, one listener per callback kind is
        // registered on the host mApplication, so initApplication must already have set it. If it
        // has not, the resulting exception is caught below and every later step is skipped.
        try {
            application.onCreate();
            // registerComponentCallbacks and registerActivityLifecycleCallbacks exist from API 14
            // onward; older devices skip forwarding.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                mApplication.registerComponentCallbacks(new ComponentCallbacks() {
                    @Override
                    public void onConfigurationChanged(Configuration newConfig) {
                        try {
                            Logger.log("onConfigurationChanged");
                            // The private list is read at each event rather than cached, so
                            // callbacks the sub-application registers after this setup are also
                            // reached. If the field is missing on a platform build, that event is
                            // printed and dropped.
                            Field field = Application.class.getDeclaredField("mComponentCallbacks");
                            field.setAccessible(true);
                            // Each forwarder catches its own exceptions, so a failure for one
                            // event does not stop the host from getting later events.
                            ArrayList<ComponentCallbacks> callbacks = (ArrayList<ComponentCallbacks>) field.get(application);
                            for (ComponentCallbacks cb : callbacks) {
                                cb.onConfigurationChanged(newConfig);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onLowMemory() {
                        try {
                            Logger.log("onLowMemory");
                            Field field = Application.class.getDeclaredField("mComponentCallbacks");
                            field.setAccessible(true);
                            ArrayList<ComponentCallbacks> callbacks = (ArrayList<ComponentCallbacks>) field.get(application);
                            for (ComponentCallbacks cb : callbacks) {
                                cb.onLowMemory();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                mApplication.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                        try {
                            Logger.log("onActivityCreated");
                            Field field = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
                            field.setAccessible(true);
                            // Every lifecycle method below repeats this pattern and replays the
                            // host event, with the same arguments, to each callback in the
                            // sub-application's list.
                            ArrayList<Application.ActivityLifecycleCallbacks> callbacks = (ArrayList<Application.ActivityLifecycleCallbacks>) field.get(application);
                            for (Application.ActivityLifecycleCallbacks cb : callbacks) {
                                cb.onActivityCreated(activity, savedInstanceState);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                        try {
                            Logger.log("onActivityStarted");
                            Field field = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
                            field.setAccessible(true);
                            ArrayList<Application.ActivityLifecycleCallbacks> callbacks = (ArrayList<Application.ActivityLifecycleCallbacks>) field.get(application);
                            for (Application.ActivityLifecycleCallbacks cb : callbacks) {
                                cb.onActivityStarted(activity);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        try {
                            Logger.log("onActivityResumed");
                            Field field = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
                            field.setAccessible(true);
                            ArrayList<Application.ActivityLifecycleCallbacks> callbacks = (ArrayList<Application.ActivityLifecycleCallbacks>) field.get(application);
                            for (Application.ActivityLifecycleCallbacks cb : callbacks) {
                                cb.onActivityResumed(activity);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                        try {
                            Logger.log("onActivityPaused");
                            Field field = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
                            field.setAccessible(true);
                            ArrayList<Application.ActivityLifecycleCallbacks> callbacks = (ArrayList<Application.ActivityLifecycleCallbacks>) field.get(application);
                            for (Application.ActivityLifecycleCallbacks cb : callbacks) {
                                cb.onActivityPaused(activity);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                        try {
                            Logger.log("onActivityStopped");
                            Field field = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
                            field.setAccessible(true);
                            ArrayList<Application.ActivityLifecycleCallbacks> callbacks = (ArrayList<Application.ActivityLifecycleCallbacks>) field.get(application);
                            for (Application.ActivityLifecycleCallbacks cb : callbacks) {
                                cb.onActivityStopped(activity);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                        try {
                            Logger.log("onActivitySaveInstanceState");
                            Field field = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
                            field.setAccessible(true);
                            ArrayList<Application.ActivityLifecycleCallbacks> callbacks = (ArrayList<Application.ActivityLifecycleCallbacks>) field.get(application);
                            for (Application.ActivityLifecycleCallbacks cb : callbacks) {
                                cb.onActivitySaveInstanceState(activity, outState);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        try {
                            Logger.log("onActivityDestroyed");
                            Field field = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
                            field.setAccessible(true);
                            ArrayList<Application.ActivityLifecycleCallbacks> callbacks = (ArrayList<Application.ActivityLifecycleCallbacks>) field.get(application);
                            for (Application.ActivityLifecycleCallbacks cb : callbacks) {
                                cb.onActivityDestroyed(activity);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            // registerOnProvideAssistDataListener exists from API 18 onward, so assist data is
            // forwarded only there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mApplication.registerOnProvideAssistDataListener(new Application.OnProvideAssistDataListener() {
                    @Override
                    public void onProvideAssistData(Activity activity, Bundle data) {
                        try {
                            Logger.log("onProvideAssistData");
                            Field field = Application.class.getDeclaredField("mAssistCallbacks");
                            field.setAccessible(true);
                            ArrayList<Application.OnProvideAssistDataListener> callbacks = (ArrayList<Application.OnProvideAssistDataListener>) field.get(application);
                            for (Application.OnProvideAssistDataListener cb : callbacks) {
                                cb.onProvideAssistData(activity, data);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            // The host's loaded-APK object is copied into the sub-application. This step runs
            // last, and only if every registration above succeeded.
            Field field = Application.class.getDeclaredField("mLoadedApk");
            field.setAccessible(true);
            Object obj = field.get(mApplication);
            field.set(application, obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No-op default for the floating view; subclasses override it if the channel has one.
     */
    @Override
    public void showFloatingContentView() {
    }

    @Override
    public void hideFloatingContentView() {
    }

    /**
     * No-op default; channels that offer a wallet recharge screen override it.
     */
    @Override
    public void gotoMyWalletRecharge(Context context) {
    }

}
