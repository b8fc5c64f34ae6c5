/*
 * Shows the real-name verification page of the anti-addiction system in one of two modes. When SDK
 * has no auth info, or its check failed, the form layout is used and its built-in submit button is
 * hidden. A Submit menu item in the title bar then calls submitAuth on the form. Otherwise a
 * read-only layout is shown, and an AntiAddictInfoRequest is posted once the context is ready.
 */
package com.garnorio.ccpay.app.user;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.app.base.BaseLoadingFragmentActivity;
import com.garnorio.ccpay.bean.UserAuthInfo;
import com.garnorio.ccpay.request.api.AntiAddictInfoRequest;
import com.garnorio.ccpay.sdk.SDK;
import com.garnorio.ccpay.util.PhotoCapture;
import com.garnorio.ccpay.widget.UserAuthContentLayout;
import com.garnorio.ccpay.widget.actionbar.menu.ActionbarMenuTextView;

/**
 * 防沉迷系统页面
 */
public class UserAntiAddictSystemActivity extends BaseLoadingFragmentActivity {

    /**
     * 填写的实名认证内容
     **/
    private UserAuthContentLayout authContent;
    /**
     * True when verification is still required: there is no auth info from SDK, or the auth info
     * reports a failed check.
     */
    private boolean needAuth;

    @Override
    protected void initBase() {
        super.initBase();
        UserAuthInfo entityAuthBean = SDK.getInstance().getEntityAuthBean();
        // getLayoutId, getLoadingLayoutId, onTitleBarReady, onActionbarMenuClick and
        // onContextReady all branch on this value.
        needAuth = entityAuthBean == null || entityAuthBean.isUserAuthFailed();
    }

    @Override
    protected int getLayoutId() {
        return needAuth ? R.layout.lion_layout_user_anti_addict_system_content : R.layout.lion_layout_user_anti_addict_system_already;
    }

    @Override
    protected int getLoadingLayoutId() {
        // Form mode returns 0 as the loading layout id; read-only mode uses the already-verified
        // layout as its loading area.
        return needAuth ? 0 : R.id.lion_layout_user_anti_addict_system_already;
    }

    @Override
    protected void initContentLayout() {
        // If this id is not in the current layout, findViewById gives null, which is why the menu
        // handler checks authContent.
        authContent = (UserAuthContentLayout) findViewById(R.id.lion_layout_user_anti_addict_system_content);

        TextView submitBtn = (TextView) findViewById(R.id.lion_layout_user_anti_addict_system_content_submit);
        if (null != submitBtn) {
            // The form's own submit button is hidden because submission moves to the title bar
            // menu item.
            submitBtn.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // 标题栏标题
        setTitle(getString(R.string.lion_text_anti_addict_system_real_name));
    }

    @Override
    protected void onReleaseContentResources() {

    }

    @Override
    public void onTitleBarReady() {
        super.onTitleBarReady();
        if (needAuth) {
            // The menu item is added only in form mode, and its id is the one onActionbarMenuClick
            // matches.
            ActionbarMenuTextView submitMenuItem = (ActionbarMenuTextView) CommonUtils.inflateView(mContext, R.layout.lion_layout_actionbar_menu_text);
            submitMenuItem.setText(R.string.lion_text_submit);
            submitMenuItem.setMenuItemId(R.id.lion_layout_actionbar_menu_text);
            setMenuItems(submitMenuItem);
        }
    }

    @Override
    public void onActionbarMenuClick(int itemId) {
        super.onActionbarMenuClick(itemId);
        if (needAuth) {
            if (itemId == R.id.lion_layout_actionbar_menu_text && authContent != null) {
                authContent.submitAuth();
            }
        }
    }

    @Override
    protected void onContextReady(Context context) {
        super.onContextReady(context);
        if (!needAuth) {
            // Only read-only mode asks the server for the stored anti-addiction info, with
            // AntiAddictCallback receiving the result.
            new AntiAddictInfoRequest(mContext,
                    new AntiAddictCallback(this))
                    .postRequest();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also handed to the PhotoCapture singleton.
        PhotoCapture.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }
}
