/*
 * Coin recharge screen. Once the context is ready it loads a recharge form, and showRechargeForm
 * turns it into preset amount tiles plus one free-amount input box. selectedView tracks whichever
 * tile or box is chosen, and the submit button validates that choice. It then creates a recharge
 * order for the amount and the account shown in accountView. Tapping "change account" opens a
 * RechargeDialog, and verifyAccount checks the new account with the server. Static helpers let the
 * package's listener and callback classes read and clear the activity's fields.
 */
package com.garnorio.ccpay.app.user;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.app.base.BaseLoadingFragmentActivity;
import com.garnorio.ccpay.dialog.RechargeDialog;
import com.garnorio.ccpay.dialog.RechargeDialogListener;
import com.garnorio.ccpay.model.RechargeForm;
import com.garnorio.ccpay.model.RechargeItem;
import com.garnorio.ccpay.api.CheckAccountRequest;
import com.garnorio.ccpay.e.b.f.request.CreateRechargeOrderRequest;
import com.garnorio.ccpay.e.b.f.request.RechargeFormRequest;
import com.garnorio.ccpay.util.ToastUtils;
import com.garnorio.ccpay.widget.CustomGridLayout;

import java.util.List;

/**
 * 充值页面
 */
public class MyWalletRechargeCCActivity extends BaseLoadingFragmentActivity {

    /**
     * Holds only the free-amount EditText; preset tiles go into gridLayout.
     */
    CustomGridLayout contentLayout;
    CustomGridLayout gridLayout;
    TextView noticeView;
    private TextView valueView;
    private TextView submitButton;
    ViewGroup activityLayout;
    TextView activityTitleView;
    TextView activityContentView;
    private TextView accountChangeView;
    /**
     * Its trimmed text is both the account sent with the order and the value prefilled in the
     * change-account dialog.
     */
    TextView accountView;

    // 当前选中的充值view
    View selectedView;

    // 充币金额表单
    RechargeFormRequest rechargeListTask;
    // 充币订单信息创建任务
    CreateRechargeOrderRequest rechargeOrderTask;
    // 帐号验证任务
    CheckAccountRequest verifyTask;

    /**
     * A new dialog replaces this on every account-change tap. Other classes read and clear it
     * through the static accessors below.
     */
    private RechargeDialog rechargeDialog;

    @Override
    protected final String getLayoutName() {
        return "activity_user_wallet_cc_recharge";
    }

    @Override
    public final String getLoadingIdName() {
        return "activity_user_wallet_cc_recharge_content";
    }

    @Override
    protected final void initPagerContent() {
        contentLayout = (CustomGridLayout) findViewById(ToastUtils.getResourceId(mContext, "activity_user_wallet_cc_recharge_content_layout", "id"));
        gridLayout = (CustomGridLayout) findViewById(ToastUtils.getResourceId(mContext, "activity_user_wallet_cc_recharge_gridlayout", "id"));
        noticeView = (TextView) findViewById(ToastUtils.getResourceId(mContext, "activity_user_wallet_cc_recharge_notice", "id"));
        valueView = (TextView) findViewById(ToastUtils.getResourceId(mContext, "activity_user_wallet_cc_recharge_value", "id"));
        submitButton = (TextView) findViewById(ToastUtils.getResourceId(mContext, "activity_user_wallet_cc_recharge_btn", "id"));
        activityLayout = (ViewGroup) findViewById(ToastUtils.getResourceId(mContext, "activity_user_wallet_cc_recharge_activity_layout", "id"));
        activityTitleView = (TextView) findViewById(ToastUtils.getResourceId(mContext, "activity_user_wallet_cc_recharge_activity_title", "id"));
        activityContentView = (TextView) findViewById(ToastUtils.getResourceId(mContext, "activity_user_wallet_cc_recharge_activity_content", "id"));
        accountChangeView = (TextView) findViewById(ToastUtils.getResourceId(mContext, "activity_account_change_tv", "id"));
        accountView = (TextView) findViewById(ToastUtils.getResourceId(mContext, "activity_account_tv", "id"));

        // Both views share onClick, which tells them apart by view id.
        submitButton.setOnClickListener(this);
        accountChangeView.setOnClickListener(this);
    }

    @Override
    protected final void onInitListeners() {
        setTitle("星币充值");
    }

    @Override
    protected final void onContextReady(Context context) {
        super.onContextReady(context);
        // 加载充值表单
        rechargeListTask = new RechargeFormRequest(mContext, new RechargeCCQueryCallback(this));
        rechargeListTask.send();
    }

    /**
     * 当选中条目时显示选中的条目金额
     *
     * @param amount
     */
    final void setPayAmount(String amount) {
        // The text is inserted as given. showRechargeForm passes the item name, so "100" shows as
        // "应付金额：  ￥100".
        valueView.setText(String.format("应付金额：  ￥%s", amount));
    }

    /**
     * 将选中的条目置于选中状态
     *
     * @param focus
     */
    final void setSelectedState(boolean focus) {
        // This acts only on the current selectedView. Callers must first clear the old view's
        // state, then assign the new view, then call this.
        if (selectedView != null) {
            selectedView.setFocusable(focus);
            selectedView.setFocusableInTouchMode(focus);
            selectedView.requestFocus();
            selectedView.setSelected(focus);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int vId = v.getId();
        if (vId == submitButton.getId()) {
            // With nothing selected, or with a selected view that is not text, submit silently
            // does nothing.
            if (!(selectedView instanceof TextView)) {
                return;
            }
            final TextView selectedText = (TextView) selectedView;

            final String price;
            // 如果选中的是编辑框
            if (selectedText instanceof EditText) {
                price = selectedText.getText().toString();
                try {
                    Integer.parseInt(price);
                } catch (Exception e) {
                    ToastUtils.showLongToast(mContext, "请输入一个正确的金额~");
                    return;
                }
            } else {
                // Preset tiles carry their amount in the tag set by showRechargeForm.
                if (selectedText.getTag() == null) {
                    ToastUtils.showLongToast(mContext, "请选择要充值的金额~");
                    return;
                }

                price = selectedText.getTag().toString();
            }

            // A tag that is not an integer leaves amount at 0, so it lands in the "too small"
            // branch just as "0" or "-5" would.
            int amount = 0;
            try {
                amount = Integer.parseInt(price);
            } catch (Exception e) {
            }

            if (amount <= 0) {
                ToastUtils.showLongToast(mContext, "数额太小无法充值~");
                return;
            }

            // 创建充值订单
            showLoading("正在获取订单信息,请稍候");
            // The original price string is sent, not the parsed int, together with the trimmed
            // account text.
            rechargeOrderTask = new CreateRechargeOrderRequest(mContext, price, accountView.getText().toString().trim(), new RechargeCCOrderStartCallback(this));
            rechargeOrderTask.send();
        } else if (vId == accountChangeView.getId()) {
            // Each tap builds a fresh dialog. RechargeDialogListener receives this activity so it
            // can call verifyAccount.
            rechargeDialog = new RechargeDialog(mContext);
            rechargeDialog.setAccount(accountView.getText().toString().trim());
            rechargeDialog.setListener(new RechargeDialogListener(this));
            rechargeDialog.show();
        }
    }

    @Override
    protected final void onReleaseLoadingContent() {
        // Clearing the task reference only drops this screen's hold on it; it does not cancel a
        // request in flight.
        rechargeListTask = null;

        if (contentLayout != null) {
            contentLayout.removeAllViews();
            contentLayout = null;
        }
        if (gridLayout != null) {
            gridLayout.removeAllViews();
            gridLayout = null;
        }

        valueView = null;

        if (submitButton != null) {
            submitButton.setOnClickListener(null);
            submitButton = null;
        }

        if (activityLayout != null) {
            activityLayout.removeAllViews();
            activityLayout = null;
        }

        activityTitleView = null;
        activityContentView = null;

        rechargeDialog = null;
    }

    /**
     * 根据充值表单显示可选金额、输入框、帐号和活动说明
     */
    static void showRechargeForm(MyWalletRechargeCCActivity activity, RechargeForm form) {
        // The tip is appended only when present; otherwise the layout's default notice text stays.
        if (!TextUtils.isEmpty(form.rechargeTip)) {
            activity.noticeView.setText("请选择充值数量(" + form.rechargeTip + ")");
        }
        List items = form.items;
        int size = items.size();
        for (int i = 0; i < size; i++) {
            RechargeItem item = (RechargeItem) items.get(i);
            String name = item.name;
            TextView itemView = (TextView) CommonUtils.inflateView(activity.mContext, ToastUtils.getResourceId(activity.mContext, "layout_recharge_num", "layout"));
            itemView.setText(name);
            // The tag stores the real amount and the label stores the display name; submit reads
            // the tag.
            itemView.setTag(item.amount);
            itemView.setOnClickListener(new RechargeAmountClickListener(activity, name));
            // 默认选中第一项
            if (i == 0) {
                activity.selectedView = itemView;
                activity.setSelectedState(true);
                activity.setPayAmount(name);
            }
            activity.gridLayout.addView(itemView);
        }
        // The free-amount box is built after the tiles. Its focus, touch and text listeners manage
        // switching selectedView to it.
        EditText inputView = (EditText) CommonUtils.inflateView(activity.mContext, ToastUtils.getResourceId(activity.mContext, "layout_recharge_input_num", "layout"));
        inputView.setHint("其他金额");
        inputView.setOnFocusChangeListener(new RechargeInputFocusListener(activity, inputView));
        inputView.setOnTouchListener(new RechargeInputTouchListener());
        inputView.addTextChangedListener(new RechargeInputTextWatcher(activity));
        activity.contentLayout.addView(inputView);
        activity.accountView.setText(form.account);
        // The activity section is hidden when there is no description, though its texts are still
        // set.
        boolean hasActivity = !TextUtils.isEmpty(form.activityDescription);
        activity.activityLayout.setVisibility(hasActivity ? View.VISIBLE : View.GONE);
        activity.activityTitleView.setText("活动说明");
        activity.activityContentView.setText(form.activityDescription);
    }

    static void clearRechargeListTask(MyWalletRechargeCCActivity activity) {
        activity.rechargeListTask = null;
    }

    /**
     * Shows loading while the account is checked. The callback is given the account so it can
     * apply the verified value.
     */
    public static void verifyAccount(MyWalletRechargeCCActivity activity,String account) {
        activity.showLoading("正在验证帐号，请稍候");
        activity.verifyTask = new CheckAccountRequest(activity.mContext, account, new RechargeCCAccountVerifyCallback(activity,account));
        activity.verifyTask.send();
    }

    public static RechargeDialog getRechargeDialog(MyWalletRechargeCCActivity activity) {
        return activity.rechargeDialog;
    }

    public static void clearRechargeDialog(MyWalletRechargeCCActivity activity) {
        activity.rechargeDialog = null;
    }

    static void clearRechargeOrderTask(MyWalletRechargeCCActivity activity) {
        activity.rechargeOrderTask = null;
    }

    static void clearVerifyTask(MyWalletRechargeCCActivity activity) {
        activity.verifyTask = null;
    }
}
