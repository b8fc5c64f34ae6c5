/*
 * Activity that shows the anti-addiction real-name screen, choosing between two layouts from the
 * SDK's stored auth info. setupBase sets needRealNameAuth, and that flag then drives getLayoutId,
 * getContainerId and loadData, so it must be set before any of them run. When the user is already
 * authenticated, loadData sends a RealNameAuthRequest. Its callback then either shows the content
 * and refreshes the anti-addiction icon, or shows the error state.
 */
package com.garnorio.ccpay.app;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.garnorio.ccpay.app.base.BaseLoadingFragmentActivity;
import com.garnorio.ccpay.request.api.RealNameAuthRequest;
import com.garnorio.ccpay.manager.AuthIconManager;
import com.garnorio.ccpay.model.AuthInfo;
import com.garnorio.ccpay.request.RequestCallback2;
import com.garnorio.ccpay.sdk.CCPaySdk;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.ActivityDestroyNotifier;

/**
 * 用户中心-防沉迷系统
 */
public class UserAntiAddictSystemActivity extends BaseLoadingFragmentActivity {

    /**
     * True when the SDK holds no AuthInfo or it reports noAuth; it is set once and not re-read
     * later.
     */
    private boolean needRealNameAuth;

    @Override
    protected void setupBase() {
        super.setupBase();
        AuthInfo entity = CCPaySdk.getInstance().getEntityAuthBean();
        // A null AuthInfo is treated the same as an unauthenticated user.
        needRealNameAuth = entity == null || entity.noAuth();
    }

    @Override
    protected int getLayoutId() {
        return needRealNameAuth ? R.layout.lion_layout_user_anti_addict_system_content : R.layout.lion_layout_user_anti_addict_system_already;
    }

    @Override
    protected int getContainerId() {
        // Gives 0 rather than a container id when real-name auth is still needed.
        return needRealNameAuth ? 0 : R.id.lion_layout_user_anti_addict_system_already;
    }

    @Override
    protected void initViews() {
        // This view may be missing depending on which layout was chosen, hence the null check.
        View contentView = findViewById(R.id.lion_layout_user_anti_addict_system_content_line);
        if (contentView != null) {
            // Top padding of 130dp and bottom padding of 30dp, converted to pixels for the device
            // density.
            contentView.setPadding(0, CommonUtils.dpToPx(mContext, 130.0F), 0, CommonUtils.dpToPx(mContext, 30.0F));
        }
    }

    @Override
    protected void initData() {
        super.initData();
        setTitle(getString(R.string.lion_text_anti_addict_system_real_name));
    }

    @Override
    protected void loadData(Context context) {
        super.loadData(context);
        //不需要实名认证
        if (!needRealNameAuth) {
            new RealNameAuthRequest(mContext, new RequestCallback2() {
                @Override
                public void onSuccess(Object object) {
                    super.onSuccess(object);
                    showContent();
                    //刷新防沉迷悬浮标
                    AuthIconManager.getInstance().refresh();
                }

                @Override
                public void onFailure(int code, String msg) {
                    super.onFailure(code, msg);
                    showError();
                }
            }).execute();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after the base handling so ActivityDestroyNotifier also receives the result.
        ActivityDestroyNotifier.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void releaseContent() {

    }
}
