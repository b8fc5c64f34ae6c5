/*
 * User info row, built on ResizeLayout, showing a name, a level label and an auth icon. The three
 * child views are found after inflation and set to null when the activity is destroyed, so
 * setNameColor checks for null while setCustomerInfo expects them to be present.
 */
package com.garnorio.ccpay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.ccpay.observer.ActivityDestroyListener;
import com.garnorio.ccpay.observer.ContextListeners;
import com.garnorio.pay.sdk.community.R;

public class CustomerInfoLayout extends ResizeLayout implements ActivityDestroyListener {

    private TextView nameView;
    private TextView levelView;
    private ImageView authView;

    public CustomerInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ContextListeners.getInstance().addListener(context, CustomerInfoLayout.this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews(CustomerInfoLayout.this);
    }

    private void initViews(View rootView) {
        nameView = (TextView) rootView.findViewById(R.id.lion_layout_customer_info_item_name);
        levelView = (TextView) rootView.findViewById(R.id.lion_layout_customer_info_item_lv);
        authView = (ImageView) rootView.findViewById(R.id.lion_layout_customer_info_item_auth);
    }

    public void setCustomerInfo(String name, int level, boolean isCheck) {
        nameView.setText(name);
        // Prefixes the level with L, so 7 shows as L7.
        levelView.setText(String.format("L%s", level));
        // GONE rather than INVISIBLE, so an unchecked row leaves no gap for the icon.
        authView.setVisibility(isCheck ? VISIBLE : GONE);
    }

    public void setNameColor(int color) {
        if (nameView != null) {
            nameView.setTextColor(color);
        }
    }

    @Override
    public void onActivityDestroy() {
        nameView = null;
        levelView = null;
        authView = null;
    }
}
