/*
 * Real-name verification button whose visibility follows the userAuthFlag of the SDK's auth bean.
 * It sets its state once at construction and again whenever AuthRefreshManager notifies it. On
 * destroy it drops its click listener and unregisters.
 */
package com.garnorio.ccpay.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.bean.UserAuthInfo;
import com.garnorio.ccpay.observer.ActivityDestroyListener;
import com.garnorio.ccpay.observer.ContextListeners;
import com.garnorio.ccpay.observer.AuthListener;
import com.garnorio.ccpay.observer.AuthRefreshManager;
import com.garnorio.ccpay.sdk.SDK;

/**
 * 实名认证按钮，按认证状态决定是否显示
 */
public class UserRealNameCheckView extends TextView implements ActivityDestroyListener, AuthListener {

    public UserRealNameCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ContextListeners.getInstance().addListener(context, this);
        setOnClickListener(new RealNameCheckClickListener(this));
        // Called before registering, so the button starts in the right state even if no refresh
        // ever arrives.
        onAuthStateChanged();
        AuthRefreshManager.getInstance().addListener(this);
    }

    @Override
    public void onAuthStateChanged() {
        UserAuthInfo authInfo = SDK.getInstance().getEntityAuthBean();
        // Mapping: no_need_auth, auth_fail or a missing bean make the button visible and
        // clickable. The two success flags and auth_ing hide it. Any other flag leaves visibility
        // and clickability as they were.
        if (authInfo != null) {
            // equals is called on the constant, so a null userAuthFlag simply matches no branch.
            if ("no_need_auth".equals(authInfo.userAuthFlag)) {
                //允许点击，显示
                setClickable(true);
                setVisibility(View.VISIBLE);
            } else if ("auth_sucess_adult".equals(authInfo.userAuthFlag)
                    || "auth_sucess_teenage".equals(authInfo.userAuthFlag)) {
                //不显示
                setVisibility(View.GONE);
            } else if ("auth_ing".equals(authInfo.userAuthFlag)) {
                //不显示
                setVisibility(View.GONE);
            } else if ("auth_fail".equals(authInfo.userAuthFlag)) {
                //允许点击，显示
                setClickable(true);
                setVisibility(View.VISIBLE);
            }
        } else {
            //允许点击，显示
            setClickable(true);
            setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityDestroy() {
        setOnClickListener(null);
        AuthRefreshManager.getInstance().removeListener(this);
    }
}
