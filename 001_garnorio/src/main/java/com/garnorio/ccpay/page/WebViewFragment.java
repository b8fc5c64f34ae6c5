/*
 * Hosts a WebView that loads the url set with setUrl when loadData runs, with JavaScript and DOM
 * storage on and a JsBridge exposed to pages as 'ccpayJs'. WebPageClient, WebChromeHandler and
 * DownloadStartListener call back into the public methods here. The bridge's runnables reach the
 * activity through this fragment. JavaScript alerts and confirms appear in a single NoticeDialog,
 * and releaseAll tears the WebView down.
 */
package com.garnorio.ccpay.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.dialog.NoticeDialog;
import com.garnorio.ccpay.fragment.base.BaseLoadingFragment;
import com.garnorio.ccpay.util.DeviceInfo;

@SuppressLint("SetJavaScriptEnabled")
public class WebViewFragment extends BaseLoadingFragment{
    protected WebView mWebView;
    protected PageLoadListener pageLoadListener;

    protected WebSettings settings;

    protected String url;
    protected boolean reloadOnResume;
    protected NoticeDialog loadingDialog;

    /**
     * Id of the latest DownloadManager download started from the page; -1 means none.
     * DownloadRunnable writes it, and DownloadCompleteReceiver compares broadcasts against it.
     */
    protected long downloadId = -1L;

    @Override
    protected int getLoadingViewId() {
        return R.id.lion_layout_webview;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_layout_webview;
    }

    @SuppressLint("NewApi")
    @Override
    protected void initViews(View rootView) {
        mWebView = (WebView) rootView.findViewById(R.id.lion_layout_webview);
        settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setBlockNetworkImage(false);
        settings.setDomStorageEnabled(true);
        // A fixed 100% text zoom stops page text from following the system font size.
        settings.setTextZoom(100);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        mWebView.setWebViewClient(new WebPageClient(this));
        mWebView.setWebChromeClient(new WebChromeHandler(this));

        // On API levels 11 to 18 the platform WebView registers an interface under this name on
        // its own, so it is removed there.
        if (DeviceInfo.getInstance(activity).sdkVersion >= 11
                && DeviceInfo.getInstance(activity).sdkVersion <= 18) {
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        // This works only because mWebView is set above; addJavascriptInterface skips the call
        // when mWebView is null.
        addJavascriptInterface(new JsBridge(this), "ccpayJs");
        // 设置下载监听器
        mWebView.setDownloadListener(new DownloadStartListener(this));
    }

    public void handleJsAlert(WebView target, String url, String message, JsResult result) {
        // The alert dialog gets no listeners, and the result is confirmed at once, so the page's
        // alert() returns without waiting for the user.
        showConfirmDialog("", message, null, null);
        result.confirm();
    }

    public void handleJsConfirm(WebView target, String url, String message, JsResult result) {
        // The result goes to the dialog's listeners, which resolve the page's confirm() when a
        // button is pressed.
        showConfirmDialog("", message, new JsConfirmClickListener(this, result), new JsCancelClickListener(this, result));
    }

    public void onPageFinished(WebView view, String url) {
        showContent();
    }

    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object object, String name) {
        if (mWebView != null) mWebView.addJavascriptInterface(object, name);
    }

    public boolean shouldOverrideUrl(WebView view, String url) {
        return false;
    }


    @Override
    protected void initEvents() {
        super.initEvents();
        // With the flag set, the content shows here instead of waiting for onPageFinished.
        if (reloadOnResume) showContent();
    }

    @Override
    protected void loadData(Context context) {
        // Nothing loads until setUrl has supplied a url.
        if (url != null) mWebView.loadUrl(url);
    }

    @Override
    public boolean onBackPressed() {
        // Back walks the WebView history first; only when there is no history does the fragment
        // handle it.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onBackPressed();
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setReloadOnResume(boolean flag) {
        this.reloadOnResume = flag;
    }

    public void showConfirmDialog(String title, String message, OnClickListener sureListener, OnClickListener cancelListener) {
        // Any open dialog is closed first. A new alert or confirm therefore always replaces the
        // previous one, and the null check below always passes.
        dismissDialog();
        if (loadingDialog == null) {
            loadingDialog = new NoticeDialog(activity);
            loadingDialog.setTitle(title);
            loadingDialog.setContent(message);
            loadingDialog.setSureListener(sureListener);
            loadingDialog.setCloseListener(cancelListener);
            // Not cancelable: the back key cannot dismiss it, only its buttons can.
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }
    }

    public void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    protected void releaseAll() {
        dismissDialog();
        pageLoadListener = null;
        // Loading is stopped, children are detached and the view is hidden before destroy. The
        // field is then nulled, so the guarded methods here skip a destroyed view.
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.removeAllViews();
            mWebView.setVisibility(View.GONE);
            mWebView.destroy();
            mWebView = null;
        }
        settings = null;
        url = null;
    }
}
