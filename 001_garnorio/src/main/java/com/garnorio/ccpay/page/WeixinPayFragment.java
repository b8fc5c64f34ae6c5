package com.garnorio.ccpay.page;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

/**
 * 微信H5支付页面：加载下单返回的支付地址，把 weixin:// 跳转交给微信，
 * 页面通过 js 对象 "weixinPayListener" 回传支付结果。
 */
public class WeixinPayFragment extends WebViewFragment {

    /** 支付结果监听 */
    PayFragmentListener listener;
    /** 为true时页面加载完成后仍保留加载视图，不切换到内容 */
    private boolean overlay;

    public void setOverlay(boolean overlay) {
        this.overlay = overlay;
    }

    public void setPayListener(PayFragmentListener listener) {
        this.listener = listener;
    }

    /**
     * 加载支付地址；视图还没创建时，由 loadData 在视图创建后加载
     */
    public void loadPayInfo(String payUrl) {
        setUrl(payUrl);
        if (mWebView != null) {
            mWebView.loadUrl(payUrl);
        }
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        addJavascriptInterface(new PayOwner(this), "weixinPayListener");
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (!overlay) {
            super.onPageFinished(view, url);
        }
    }

    @Override
    public boolean shouldOverrideUrl(WebView view, String url) {
        // 微信支付的协议交给微信客户端处理
        if (url != null && url.startsWith("weixin://")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    @Override
    protected void releaseAll() {
        super.releaseAll();
        listener = null;
    }
}
