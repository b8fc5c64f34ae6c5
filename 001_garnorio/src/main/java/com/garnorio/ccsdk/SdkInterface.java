/*
 * Declares the operations an SDK implementation offers to the host game: login and logout,
 * forwarding of activity lifecycle events, the floating window, exit and kill, screen orientation,
 * submitting player data, runtime permissions, and entry points for payment and wallet recharge.
 */
package com.garnorio.ccsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.garnorio.ccpay.bean.PlayUserInfo;

public interface SdkInterface {
    /**
     * autoLogin is passed together with the listener that receives the login outcome.
     */
    void login(Activity activity, boolean autoLogin, SdkLoginListener sdkLoginListener);

    void logout(Activity activity);

    boolean isLogin();

    void setOnLoginOutListener(SdkLogoutListener sdkLogoutListener);

    /**
     * These methods are named after the Activity lifecycle callbacks, and each one receives the
     * activity it concerns.
     */
    void onCreate(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStart(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onRestart(Activity activity);

    void handleIntent(Activity activity, Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Configuration newConfig);

    void exitApp(Activity activity, boolean showDialog, SdkExitAppListener listener);

    void showFloating(Activity activity);

    void dismissFloating(Activity activity);

    void showFloatingContentView();

    void hideFloatingContentView();

    void killApp(Activity activity);

    void setRequestOrientation(int orientation);

    void submitExtraData(PlayUserInfo gameUserInfo);

    void init(Activity activity);

    /**
     * Takes the same arguments as Activity.onRequestPermissionsResult.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void requestPermission(String[] needPerms, int requestCode, OnPermissionsListener listener);

    void userAuthGoToPay();

    void cancelGameCountDownTimer();

    void gotoMyWalletRecharge(Context context);
}
