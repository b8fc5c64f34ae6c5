/*
 * Exposes native actions to page JavaScript through the "ccpayJs" interface that BaseWebFragment
 * registers. Each method is called on a WebView background thread, so it posts its work to the
 * fragment's activity with runOnUiThread before it starts an activity or a download. openUrl hands
 * the address to DownloadRunnable, which reaches the fragment through this bridge's fragment
 * field.
 */
package com.garnorio.ccpay.fragment;

import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.garnorio.ccpay.js.CcPayJs;
import com.garnorio.ccpay.util.Logger;

class CcPayJsBridge extends CcPayJs {

    /**
     * Supplies the activity used for every intent. DownloadRunnable also writes its downloadId
     * through this field.
     */
    final BaseWebFragment fragment;
    
    CcPayJsBridge(BaseWebFragment base_fmt){
        fragment = base_fmt;
    }
    
    @JavascriptInterface
    @Override
    public void toRecharge(){
        fragment.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent();  
                    // The target activity is named by a string. If it cannot be started, the
                    // exception is caught and printed, and the page sees no error.
                    intent.setClassName(fragment.activity, "com.garnorio.ccpay.app.user.MyWalletRechargeCCActivity");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    fragment.activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    
    @JavascriptInterface
    @Override
    public void callPhone(final String phone){
        super.callPhone(phone);
        fragment.activity.runOnUiThread(new Runnable() {
            // setInfo is chained at construction, so each posted Runnable keeps its own copy of
            // the number for run to read.
            public Runnable setInfo(String phone){
                dialNumber = phone;
                return this;
            }
            String dialNumber;
            
            @Override
            public void run() {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+dialNumber));
                fragment.activity.startActivity(intent);
            }
        }.setInfo(phone));
    }
    
    @JavascriptInterface
    @Override
    public void contactQQ(final String qq){
        fragment.activity.runOnUiThread(new Runnable() {
            public Runnable setInfo(String qq){
                qqNumber = qq;
                return this;
            }
            String qqNumber;
            
            @Override
            public void run() {
                // qqNumber is appended to the mqqwpa URI as given. If no activity handles the URI,
                // the exception is caught and printed.
                String url="mqqwpa://im/chat?chat_type=wpa&uin=" + qqNumber;
                try {
                    fragment.activity.startActivity(
                            new Intent("android.intent.action.VIEW", Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.setInfo(qq));
    }
    
    @JavascriptInterface
    @Override
    public void openUrl(final String url) {
        super.openUrl(url);
        Logger.d("openUrl:" + url);
        // The url is downloaded through DownloadManager rather than opened in a browser.
        fragment.activity.runOnUiThread(new DownloadRunnable(this, url));
    }
    
}
