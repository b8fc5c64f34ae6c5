/*
 * Hosts a WebView with JavaScript turned on, exposes a JsBridge to page scripts as ccpayJs, and
 * shows the page's alert and confirm calls in a single NoticeDialog. WebViewClientImpl and
 * WebChromeClientImpl call back into onPageLoaded, shouldOverrideUrl, showAlert and showConfirm.
 * The URL must be set with setUrl before onContextReady for it to load. initViews must run first,
 * since onContextReady uses webView without a null check. Subclasses can change the layout, add
 * interfaces and intercept URLs.
 */
package com.garnorio.ccpay.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.garnorio.ccpay.dialog.NoticeDialog;
import com.garnorio.ccpay.fragment.LoadingFragment;
import com.garnorio.ccpay.util.DeviceInfo;
import com.garnorio.ccpay.util.ToastUtils;

@SuppressLint("SetJavaScriptEnabled")
public class WebViewFragment extends LoadingFragment {
	private WebView webView;
	private WebSettings webSettings;
	private String url;
	private boolean reloadPending;
	private NoticeDialog dialog;

	protected String getLayoutName() {
		return "layout_webview";
	}

	protected final String getLayoutName2() {
		return "layout_webview";
	}

	@SuppressLint("NewApi")
	protected void initViews(View root) {
		webView = (WebView) root.findViewById(ToastUtils.getResourceId(context, "layout_webview", "id"));
		webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setBlockNetworkImage(false);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.setWebViewClient(new WebViewClientImpl(this));
		webView.setWebChromeClient(new WebChromeClientImpl(this));
		// Older WebViews expose this bridge to page scripts by default
		if (DeviceInfo.getInstance(context).sdkVersion >= 11 && DeviceInfo.getInstance(context).sdkVersion <= 18) {
			// removeJavascriptInterface exists from API level 11, and the range covers levels 11
			// through 18 inclusive.
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
		}
		// Subclasses that call super.initViews first can add their own interfaces afterwards,
		// since addJavascriptInterface needs webView to be set.
		addJavascriptInterface(new JsBridge(this), "ccpayJs");
	}

	public final void showAlert(String message, JsResult result) {
		showDialog("提示", message, null, null);
		// An alert needs no answer, so the JS call is confirmed at once and the dialog gets no
		// button listeners.
		result.confirm();
	}

	public final void showConfirm(String message, JsResult result) {
		// The JsResult is handed to both button listeners, and this method does not settle it.
		showDialog("提示", message, new ConfirmListener(this, result), new CancelListener(this, result));
	}

	public void onPageLoaded() {
		showContent();
	}

	/**
	 * Calls made before initViews sets webView are dropped without error.
	 */
	public final void addJavascriptInterface(Object object, String name) {
		if (webView != null) {
			webView.addJavascriptInterface(object, name);
		}
	}

	public boolean shouldOverrideUrl(String url) {
		return false;
	}

	protected final void onFragmentResume() {
		super.onFragmentResume();
		// reloadPending is set only by markReloadPending and never reset here, so once it is set
		// every later resume calls showContent.
		if (reloadPending) {
			showContent();
		}
	}

	protected final void onContextReady(Context context) {
		if (url != null) {
			webView.loadUrl(url);
		}
	}

	/**
	 * Back first walks the page history; only when there is none does the superclass handle it.
	 */
	public final boolean handleBack() {
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.handleBack();
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public final void markReloadPending() {
		reloadPending = true;
	}

	private void showDialog(String title, String content, View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
		// Any open dialog is dismissed first, so only one is ever shown; dialog is then null, so
		// the block below always runs.
		dismissDialog();
		if (dialog == null) {
			dialog = new NoticeDialog(context);
			dialog.setTitle(title);
			dialog.setContent(content);
			dialog.setSureListener(confirmListener);
			dialog.setCloseListener(cancelListener);
			dialog.setCancelable(false);
			dialog.show();
		}
	}

	public final void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	/**
	 * The dialog is dismissed before the views are dropped. The URL is cleared too, so a reused
	 * fragment needs setUrl again.
	 */
	protected void onReleaseViews() {
		dismissDialog();
		webView = null;
		webSettings = null;
		url = null;
	}

}
