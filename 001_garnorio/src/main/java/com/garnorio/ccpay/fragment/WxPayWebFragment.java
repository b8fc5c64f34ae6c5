package com.garnorio.ccpay.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.garnorio.ccpay.js.WxPayJs;
import com.garnorio.ccpay.util.Logger;

public class WxPayWebFragment extends BaseWebFragment{

    public interface PayResultListener{
        void onPayResult(int resultCode);
    }
    
    PayResultListener payResultListener;
    
    @Override
    public void setUrl(String url) {
        super.setUrl(url);
    }
    
    @Override
    protected void initViews(View root) {
        // super.initViews must run first. Before it, mWebView is null and addJavascriptInterface
        // would skip this bridge.
        super.initViews(root);
        
        addJavascriptInterface(new WxPayJs() {
            @Override
            @JavascriptInterface
            public void onPayResult(int payResult) {
                // The result code is copied into the Runnable with setInfo. The listener is read
                // only when run executes on the UI thread, so one set or cleared before then is
                // used.
                activity.runOnUiThread(new Runnable() {
                    int resultCode;
                    public Runnable setInfo(int resultCode){
                        this.resultCode = resultCode;
                        return this;
                    }
                    @Override
                    public void run() {
                        if(payResultListener != null)
                            payResultListener.onPayResult(resultCode);
                    }
                }.setInfo(payResult));
            }
        }, "weixinPayListener");
        
    }
    
    @Override
    public boolean shouldOverrideLoad(WebView view, String url) {
        Logger.d(url);
        if(null != url && url.startsWith("weixin://")){
            try{
                Intent intent= new Intent();
                intent.setAction("android.intent.action.VIEW");    
                Uri data = Uri.parse(url); 
                intent.setData(data);    
                startActivity(intent);  
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
        
    }
    
    @Override
    public void onPageLoaded(WebView view, String url) {
        // 不切换到内容视图
    }

    public void setPayResultListener(PayResultListener payResultListener) {
        this.payResultListener = payResultListener;
    }

    @Override
    protected void releaseAll() {
        super.releaseAll();
        // The listener is cleared after the WebView is destroyed, so a result posted earlier finds
        // no listener to call.
        payResultListener = null;
    }

}
