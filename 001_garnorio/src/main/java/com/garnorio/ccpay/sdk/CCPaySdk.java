/*
 * Serves as the single entry point games call: a lazily created singleton that implements
 * SdkInterface and forwards most calls to SDK.getInstance(), logging many of them under the
 * CCPaySdk tag. Before the application-level onCreate and attachBaseContext forward, setRPath
 * rewrites the resource ids held in a bundled R class to the ids found in the host app's package
 * and records the Application as mContext. submitExtraData and pay4OLGame also dump the player
 * data to the log. killApp drops the singleton so the next getInstance builds a new one with
 * default flags.
 */
package com.garnorio.ccpay.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.garnorio.ccpay.bean.PlayUserInfo;
import com.garnorio.ccpay.util.Logger;
import com.garnorio.ccsdk.OnPermissionsListener;
import com.garnorio.ccsdk.SdkExitAppListener;
import com.garnorio.ccsdk.SdkInterface;
import com.garnorio.ccsdk.SdkLoginListener;
import com.garnorio.ccsdk.SdkLogoutListener;
import com.garnorio.ccsdk.SdkPayListener;
import com.garnorio.ccsdkbase.R;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;

/**
 * 外部SDK入口类
 */
public class CCPaySdk implements SdkInterface {
    private static final String TAG = "CCPaySdk";
    private static CCPaySdk mIns;

    /**
     * synchronized makes concurrent first calls create just one instance.
     */
    public static synchronized CCPaySdk getInstance() {
        if (mIns == null) {
            mIns = new CCPaySdk();
        }
        return mIns;
    }

    private Context mContext;

    /**
     * When false, setRPath still finds an R class but leaves its fields unchanged.
     */
    private boolean mUserReflect = true;
    /**
     * Only stored and read here through setNotPay and isNotPay.
     */
    private boolean mIsNotPay = false;
    /**
     * Pattern used by formatDate for role creation and level-up times.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Private so instances come only from getInstance.
     */
    private CCPaySdk() {
    }

    /**
     * Takes effect only for later setRPath runs, so it must be set before the Application's
     * attachBaseContext or onCreate is forwarded.
     */
    public void setUserReflect(boolean userReflect) {
        mUserReflect = userReflect;
    }

    public boolean isNotPay() {
        return mIsNotPay;
    }

    public void setNotPay(boolean bool) {
        mIsNotPay = bool;
    }

    /**
     * 按应用包名反射重设R类中的资源id
     */
    @SuppressWarnings("rawtypes")
    private void setRPath(Application application) {
        Log("setRPath >>>>>>>>>>>>>>> ");
        // mContext is set on every run and used below for resources and the package name.
        mContext = application;
        String mPackage = application.getPackageName();
        Class tclass = null;
        // 依次查找可用的R类
        try {
            tclass = Class.forName("com.garnorio.pay.sdk.lion.R");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (tclass == null) {
            try {
                tclass = Class.forName("com.garnorio.ccpay.single.R");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (tclass == null) {
            try {
                tclass = Class.forName("com.garnorio.ccpay.single.R");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        // 兜底R类从BASE中反射
        if (tclass == null) {
            try {
                tclass = Class.forName("com.garnorio.ccsdkbase.R");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        // With no R class found, nothing is rewritten and only the SDK name is set below.
        if (tclass != null) {
            if (mUserReflect) {
                // The package name comes from the same Application, so this fallback re-reads it
                // from mContext.
                if (TextUtils.isEmpty(mPackage)) {
                    mPackage = mContext.getPackageName();
                }
                try {
                    // getDeclaredClasses gives the nested resource-type classes such as string,
                    // layout and id.
                    for (Class rclass : tclass.getDeclaredClasses()) {
                        // styleable holds int array fields; setInt on one would throw and, through
                        // the outer catch, stop the rewriting of all later classes.
                        if ("styleable".equals(rclass.getSimpleName())) {
                            continue;
                        }
                        for (Field field : rclass.getDeclaredFields()) {
                            field.setAccessible(true);
                            // Each field becomes the id of the resource with the same name and
                            // type (the nested class name, such as string or layout) in the host
                            // package; getIdentifier gives 0 when none exists. The object argument
                            // is ignored for static fields.
                            field.setInt(rclass,
                                    mContext.getResources().getIdentifier(field.getName(),
                                            rclass.getSimpleName(), mPackage));
                        }
                    }
                } catch (Exception localException1) {
                    localException1.printStackTrace();
                }
            }
        }
        // Runs whether or not an R class was found or rewritten, reading the name through the base
        // R class imported here.
        SDK.setName(mContext.getString(R.string.lion_text_sdk_name));
    }

    private String throwable2String(Throwable e) {
        String msg = "";
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            Throwable cause = e.getCause();
            while (cause != null) {
                cause.printStackTrace(pw);
                cause = cause.getCause();
            }
            pw.close();
            msg = sw.toString();
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        return msg;
    }

    /**
     * Forwarded unchanged to SDK; nothing here checks the key.
     */
    public void setDeveloper_key(String key) {
        SDK.getInstance().setDeveloper_key(key);
    }

    public void setAppId(int id) {
        SDK.getInstance().setAppId(id);
    }

    public void onCreate(Application application) {
        Log("Application onCreate >>>>>>>>>>>>>>> ");
        // setRPath runs before SDK initialisation so the SDK sees rewritten ids; attachBaseContext
        // does the same, so if the host calls both, the reflection runs twice.
        setRPath(application);
        SDK.getInstance().initApplication(application);
    }

    public void attachBaseContext(Application application, Context base) {
        Log("attachBaseContext >>>>>>>>>>>>>>> ");
        setRPath(application);
        SDK.getInstance().attachBaseContext(application, base);
    }

    /**
     * The Application overload; the interface's single-argument onConfigurationChanged forwards
     * separately and without logging.
     */
    public void onConfigurationChanged(Application application, Configuration newConfig) {
        Log("onConfigurationChanged >>>>>>>>>>>>>>> ");
        SDK.getInstance().onConfigurationChanged(application, newConfig);
    }

    public void onTerminate() {
        Log("onTerminate >>>>>>>>>>>>>>> ");
        SDK.getInstance().onTerminate();
    }

    @Override
    public void login(Activity activity, boolean isShowFloat, SdkLoginListener loginListener) {
        Log("login >>>>>>>>>>>>>>> ");
        SDK.getInstance().login(activity, isShowFloat, loginListener);
    }

    @Override
    public void logout(Activity activity) {
        Log("logout >>>>>>>>>>>>>>> ");
        SDK.getInstance().logout(activity);
    }

    @Override
    public boolean isLogin() {
        return SDK.getInstance().isLogin();
    }

    @Override
    public void setOnLoginOutListener(SdkLogoutListener listener) {
        Log("setOnLoginOutListener >>>>>>>>>>>>>>> ");
        SDK.getInstance().setOnLoginOutListener(listener);
    }

    /**
     * Activity-level onCreate; unlike the Application overload it does not rerun setRPath.
     */
    @Override
    public void onCreate(Activity activity) {
        Log("onCreate >>>>>>>>>>>>>>> ");
        SDK.getInstance().onCreate(activity);
    }

    @Override
    public void onResume(Activity activity) {
        Log("onResume >>>>>>>>>>>>>>> ");
        SDK.getInstance().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        Log("onPause >>>>>>>>>>>>>>> ");
        SDK.getInstance().onPause(activity);
    }

    @Override
    public void onStart(Activity activity) {
        Log("onStart >>>>>>>>>>>>>>> ");
        SDK.getInstance().onStart(activity);
    }

    @Override
    public void onStop(Activity activity) {
        Log("onStop >>>>>>>>>>>>>>> ");
        SDK.getInstance().onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        Log("onDestroy >>>>>>>>>>>>>>> ");
        SDK.getInstance().onDestroy(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        Log("onRestart >>>>>>>>>>>>>>> ");
        SDK.getInstance().onRestart(activity);
    }

    @Override
    public void handleIntent(Activity activity, Intent intent) {
        Log("handleIntent >>>>>>>>>>>>>>> ");
        SDK.getInstance().handleIntent(activity, intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        SDK.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void exitApp(Activity activity, boolean isShowCustomDialog, SdkExitAppListener listener) {
        SDK.getInstance().exitApp(activity, isShowCustomDialog, listener);
    }

    @Override
    public void showFloating(Activity activity) {
        SDK.getInstance().showFloating(activity);
    }

    @Override
    public void dismissFloating(Activity activity) {
        SDK.getInstance().dismissFloating(activity);
    }

    @Override
    public void showFloatingContentView() {
        SDK.getInstance().showFloatingContentView();
    }

    @Override
    public void hideFloatingContentView() {
        SDK.getInstance().hideFloatingContentView();
    }

    @Override
    public void killApp(Activity activity) {
        // Clearing the singleton first means getInstance afterwards returns a new object with
        // mUserReflect true and mIsNotPay false.
        mIns = null;
        SDK.getInstance().killApp(activity);
    }

    @Override
    public void setRequestOrientation(int orientation) {
        SDK.getInstance().setRequestOrientation(orientation);
    }

    @Override
    public void submitExtraData(PlayUserInfo userInfo) {
        SDK.getInstance().submitExtraData(userInfo);
        // Logged after forwarding, with a title chosen from the data type.
        printPlayUserInfo(userInfo, null);
    }

    private void printPlayUserInfo(PlayUserInfo userInfo, String title) {
        if (userInfo != null) {
            // A caller title wins; otherwise dataType 1 to 8 picks one, so 3 gives 进入游戏, and any
            // other value leaves title null, printed as "null".
            if (TextUtils.isEmpty(title)) {
                switch (userInfo.getDataType()) {
                    case 1:
                        title = "选择服务器";
                        break;
                    case 2:
                        title = "创建角色";
                        break;
                    case 3:
                        title = "进入游戏";
                        break;
                    case 4:
                        title = "等级提升";
                        break;
                    case 5:
                        title = "退出游戏";
                        break;
                    case 6:
                        title = "进入副本";
                        break;
                    case 7:
                        title = "退出副本";
                        break;
                    case 8:
                        title = "VIP等级升级" +
                                "";
                        break;
                }
            }
            Log("");
            Log("");
            // Title lines frame the block of fields, each label padded to line up the values.
            Log("-------------------------------" + title + "-----------------------------------");
            Log("服务器ID                        " + userInfo.getServerID());
            Log("服务器名称                       " + userInfo.getServerName());
            Log("角色ID                          " + userInfo.getRoleID());
            Log("角色名称                         " + userInfo.getRoleName());
            Log("帮会                            " + userInfo.getPartyName());
            Log("角色等级                         " + userInfo.getRoleLevel());
            Log("角色VIP                         " + userInfo.getVip());
            Log("剩余元宝                         " + userInfo.getMoneyNum());
            // Times go through formatDate, which accepts seconds or milliseconds.
            Log("创建时间                         " + formatDate(userInfo.getRoleCreateTime()));
            Log("升级时间                         " + formatDate(userInfo.getRoleLevelUpTime()));
            Log("-------------------------------" + title + "-----------------------------------");
            Log("");
            Log("");
        }
    }

    private String formatDate(long timestamp) {
        // Values below 10^10 are taken as seconds and scaled to milliseconds, so 5 becomes 5000;
        // larger ones are used as milliseconds. DateFormat.format(Object) reads a Long as epoch
        // milliseconds.
        if (timestamp < 10000000000l) {
            timestamp = timestamp * 1000;
        }
        try {
            return dateFormat.format(timestamp);
        } catch (Exception e) {
            return timestamp + "";
        }
    }

    @Override
    public void init(Activity activity) {
        Log("init >>>>>>>>>>>>>>> ");
        SDK.getInstance().init(activity);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        SDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void requestPermission(String[] permissions, int requestCode, OnPermissionsListener listener) {
        SDK.getInstance().requestPermission(permissions, requestCode, listener);
    }


    /**
     * Unlike pay4OLGame, this forwards without logging any player data.
     */
    public void pay4SingleGame(Activity activity, String money, String productName, String gameRate, String attach, String extraInfo, SdkPayListener listener) {
        SDK.getInstance().pay4SingleGame(activity, money, productName, gameRate, attach, extraInfo, listener);
    }

    public void pay4OLGame(Activity activity, String money, String productName, String gameRate, String attach, String sign, PlayUserInfo userInfo, SdkPayListener listener) {
        SDK.getInstance().pay4OLGame(activity, money, productName, gameRate, attach, sign, userInfo, listener);
        // Logged under the fixed title 支付 after the payment call is forwarded.
        printPlayUserInfo(userInfo, "支付");
    }

    @Override
    public void gotoMyWalletRecharge(Context context) {
        SDK.getInstance().gotoMyWalletRecharge(context);
    }

    @Override
    public void userAuthGoToPay() {
        SDK.getInstance().userAuthGoToPay();
    }

    @Override
    public void cancelGameCountDownTimer() {
        SDK.getInstance().cancelGameCountDownTimer();
    }

    public void setGameUserId(Activity activity, String gameUserId, SdkLoginListener listener) {
        SDK.getInstance().setGameUserId(activity, gameUserId, listener);
    }

    /**
     * String.valueOf turns a null argument into the text "null" instead of failing.
     */
    public static final void Log(Object text) {
        Logger.logWithTag("CCPaySdk", String.valueOf(text));
    }
}
