/*
 * Hosts a WebView inside a loading fragment. initViews configures the view and wires its clients,
 * loadData loads the stored url, and the first finished page switches to the content view through
 * onPageLoaded. JavaScript alerts and confirms from the page go to one NoticeDialog field, which
 * showDialog replaces and dismissDialog clears. A CcPayJsBridge is exposed to pages as "ccpayJs".
 * Subclasses change behaviour by overriding onPageLoaded and shouldOverrideLoad, or by adding
 * bridges through addJavascriptInterface. releaseAll destroys the WebView and nulls the fields, so
 * reload needs a fresh initViews and setUrl before it runs again.
 */
package com.garnorio.ccpay.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.dialog.NoticeDialog;
import com.garnorio.ccpay.fragment.base.BaseLoadingFragment;
import com.garnorio.ccpay.util.DeviceInfo;

@SuppressLint("SetJavaScriptEnabled")
public class BaseWebFragment extends BaseLoadingFragment {

    public interface PageRefreshListener{
        void onPageRefresh();
    }
    
    /**
     * Address used by loadData and reload. When it is null, loadData loads nothing and the loading
     * view stays.
     */
    protected String url;
    
    protected WebView mWebView;
    
    protected WebSettings webSettings;
    
    /**
     * Called for every resource the page loads, so it can fire many times per page. releaseAll
     * clears it.
     */
    protected PageRefreshListener pageRefreshListener;
    
    /**
     * The only open page dialog. It is non-null exactly while a dialog is showing, because
     * dismissDialog nulls it.
     */
    protected NoticeDialog alertDialog;
    
    /**
     * Id that DownloadManager returned for the latest download started through the bridge's
     * openUrl. It stays -1 until DownloadRunnable enqueues one.
     */
    protected long downloadId = -1;
    
    /**
     * When true, initEvents shows the content view at once instead of waiting for onPageLoaded.
     */
    protected boolean reloadOnResume;
    
    @Override
    protected int getLayoutId() {
        return R.layout.lion_layout_webview;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.lion_layout_webview;
    }

    @SuppressLint("NewApi")
    @Override
    protected void initViews(View root) {
        // getLoadingViewId returns this same id, so the view the base class treats as its loading
        // view is this WebView.
        mWebView = (WebView) root.findViewById(R.id.lion_layout_webview);
        webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                onPageLoaded(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                    String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                // Asks for a new layout after each loaded resource, so content that grows the page
                // is measured again.
                view.requestLayout();
                if(pageRefreshListener != null)
                    pageRefreshListener.onPageRefresh();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Subclasses decide first. Returning true means the WebView does not load this url
                // itself.
                if(shouldOverrideLoad(view, url)){
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient(){

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // Returning true tells the WebView that the alert is handled here. showAlert must
                // therefore confirm or cancel result, or the page script stays blocked.
                showAlert(view, url, message, result);  
                return true;  
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message,
                    JsResult result) {
                showConfirm(view, url, message, result);  
                return true;  
            }
            
        });
        
        // On API 11 to 18 the platform WebView registers its own JavaScript interface under this
        // name. Removing it keeps page scripts from reaching that object. The API level is read
        // from DeviceInfo.
        if(DeviceInfo.getInstance(activity).sdkVersion >= Build.VERSION_CODES.HONEYCOMB && 
                DeviceInfo.getInstance(activity).sdkVersion <= Build.VERSION_CODES.JELLY_BEAN_MR2){
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        // Page scripts reach the bridge as window.ccpayJs.
        addJavascriptInterface(new CcPayJsBridge(BaseWebFragment.this), "ccpayJs");
    }
    
    public void showAlert(WebView view, String url, String message, final JsResult result){
        // The alert gets no button listeners, and result is confirmed at once. The page script
        // therefore continues without waiting for the user to close the dialog.
        showDialog("", message, null, null);
        result.confirm();
    }
    
    public void showConfirm(WebView view, String url, String message,
            final JsResult result){
        // The page's confirm() returns true from the sure button and false from the close button.
        // The dialog cannot be cancelled, so one of the two must be pressed to release the script.
        showDialog("", message, new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                result.confirm();
                dismissDialog();
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                result.cancel();
                dismissDialog();
            }
        });
    }
            

    public void onPageLoaded(WebView view, String url){
        showContent();
    }
    
    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object object, String name){
        if(mWebView != null)
            mWebView.addJavascriptInterface(object, name);
    }
    
    /**
     * By default the WebView loads every url itself.
     */
    public boolean shouldOverrideLoad(WebView view, String url){
        return false;
    }
    
    @Override
    protected void initEvents() {
        super.initEvents();
        if(reloadOnResume)
            showContent();
    }

    @Override
    protected void loadData(Context context) {
        // With a null url nothing is requested, and the loading view is never replaced.
        if(url != null)
            mWebView.loadUrl(url);
    }
    
    @Override
    public boolean onBackPressed() {
        // Back first walks the WebView's own history. The fragment's back handling runs only when
        // there is no earlier page.
        if(mWebView != null && mWebView.canGoBack()){
            mWebView.goBack();
            return true;
        }
        return super.onBackPressed();
    }

    public void setUrl(String url){
        this.url = url;
    }
    
    public void reload(){
        // Clears the back/forward list, then loads url again. It needs mWebView from initViews and
        // a url from setUrl.
        mWebView.clearHistory();
        mWebView.loadUrl(url);
    }
    
    public void setReloadOnResume(boolean reloadOnResume) {
        this.reloadOnResume = reloadOnResume;
    }
    
    public void showDialog(String title, String message, 
            OnClickListener sureListener, OnClickListener closeListener){
        // Dismisses any open dialog first, so alertDialog is always null at the check below. A
        // fresh dialog is built from these arguments each time, and only one is ever shown.
        dismissDialog();
        if(alertDialog == null){
            alertDialog = new NoticeDialog(activity);
            alertDialog.setTitle(title);
            alertDialog.setContent(message);
            alertDialog.setSureListener(sureListener);
            alertDialog.setCloseListener(closeListener);
            // The dialog cannot be dismissed with back; only its own buttons close it.
            alertDialog.setCancelable(false);
            alertDialog.show();
        }
    }
    
    public void dismissDialog(){
        if(alertDialog != null){
            alertDialog.dismiss();
            alertDialog = null;
        }
    }
    
    @Override
    protected void releaseAll() {
        // The dialog goes first because it is bound to the activity. The listener is dropped so
        // that late resource callbacks do not reach it.
        dismissDialog();
        pageRefreshListener = null;
        if(mWebView != null){
            // Loading is stopped and child views are removed before destroy. After mWebView is
            // nulled, addJavascriptInterface and onBackPressed skip the WebView.
            mWebView.stopLoading();
            mWebView.removeAllViews();
            mWebView.setVisibility(View.GONE);
            mWebView.destroy();
            mWebView = null;
        }
        webSettings = null;
        url = null;
    }
}
