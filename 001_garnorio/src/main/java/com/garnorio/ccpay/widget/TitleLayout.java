/*
 * A title bar that, once inflated, shows its close view and attaches TitleBackClickListener to it.
 */
package com.garnorio.ccpay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.sdk.SDK;

/**
 * 校验界面使用的标题布局
 *
 */
public class TitleLayout extends RelativeLayout {

    /**
     * onFinishInflate runs only for inflated layouts, so an instance built in code gets no close
     * handler.
     */
    public TitleLayout(Context context)
    {
        super(context);
    }

    public TitleLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }


    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        // 关闭
        View close = findViewById(R.id.lion_activity_user_auth_close);

        SDK.getInstance().getEntityAuthBean();
        // 关闭按钮始终显示
        close.setVisibility(View.VISIBLE);
        // The close view must be present in the inflated layout; otherwise findViewById returns
        // null and these calls throw.
        close.setOnClickListener(new TitleBackClickListener(TitleLayout.this));
    }

}
