/*
 * Singleton whose single check asks PackageManager for the WeChat package, "com.tencent.mm", to
 * learn whether it is installed on the device.
 */
package com.garnorio.ccpay.thirdpay;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.garnorio.ccpay.util.ToastUtil;

public class WeChatHelper {

    private static WeChatHelper instance = null;

    private WeChatHelper() {
    }

    public static WeChatHelper getInstance() {
        synchronized (WeChatHelper.class) {
            if (null == instance) {
                instance = new WeChatHelper();
            }
            return instance;
        }

    }

    /**
     * 判断微信是否安装
     */
    public boolean isWeChatInstalled(Context context) {
        boolean bResult = false;
        // A missing package throws NameNotFoundException; the exception is printed and a long
        // toast is shown, and false is returned. A package that is found yields true.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo("com.tencent.mm", PackageManager.GET_SIGNATURES);
            if (info != null) {
                bResult = true;
            } else {
                bResult = false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            ToastUtil.showLongToast(context, "未安装微信~");
        }

        return bResult;
    }

}
