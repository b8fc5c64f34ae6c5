/*
 * Shows a web page in a titled screen. The title and URL come from the launching intent's title
 * and url extras, and a WebViewFragment loading that URL is added to the layout's frame container.
 * Back presses go to the fragment first.
 */
package com.garnorio.ccpay.app;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentTransaction;

import com.garnorio.ccpay.app.base.BaseTitleFragmentActivity;
import com.garnorio.ccpay.ui.WebViewFragment;
import com.garnorio.ccpay.util.ToastUtils;

/**
 * @Description: 普通 网页预览ACTIVITY
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends BaseTitleFragmentActivity {

    private WebViewFragment webFragment;

    @Override
    protected final String getLayoutName() {
        return "layout_framelayout";
    }

    @Override
    protected final void onBeforeSetContent() {
    }

    @Override
    protected final void initLoadingViews() {

    }

    @Override
    protected final void onInitListeners() {
        setTitle(getIntent().getStringExtra("title"));
        String url = getIntent()
                .getStringExtra("url");
        webFragment = new WebViewFragment();
        webFragment.setUrl(url);
        webFragment.setContext(mContext);

        FragmentTransaction ft = fragmentManager
                .beginTransaction();
        // The container is found by the id name layout_framelayout, the same name as the layout
        // resource.
        ft.add(
                ToastUtils.getResourceId(mContext, "layout_framelayout", "id"),
                webFragment);
        ft.commit();
    }

    @Override
    protected final void setSelection(int position, boolean smooth) {

    }

    /**
     * Falls back to the default back behavior only when no fragment exists or the fragment reports
     * the back press as not handled.
     */
    @Override
    public void onBackPressed() {
        //如果不处理返回事件再处理
        if (webFragment == null || !webFragment.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected final void onReleaseTitleContent() {
        webFragment = null;
    }
}
