/*
 * Recharge rebate application form for one game. initViews binds the inputs, restores the last
 * contact type and value from WelfarePreferences, fills the account phone from the SDK or hides
 * that row, and applies the game info through updateGameInfo. apply, triggered by
 * ApplyClickListener, checks the fields in order and stops at the first failure with a toast. It
 * then saves the contact choice and sends a RebateApplyRequest while a progress dialog shows, and
 * RebateApplyCallback closes the activity on success. The listener classes reach the contact tabs
 * through package-visible fields.
 */
package com.garnorio.ccpay.page;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garnorio.ccpay.api.ProfileRequest;
import com.garnorio.ccpay.dialog.LoginManager;
import com.garnorio.ccpay.event.EventManager;
import com.garnorio.ccpay.fragment.base.BaseLoadingFragment;
import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.protocol.ApiRequest;
import com.garnorio.ccpay.request.api.RebateApplyRequest;
import com.garnorio.ccpay.sdk.SDK;
import com.garnorio.ccpay.util.DateUtil2;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.ccpay.util.ValidateUtil;
import com.garnorio.ccpay.j.prefs.WelfarePreferences;
import com.garnorio.pay.sdk.welfare.R;

/**
 * 文件描述：游戏充值返利
 */
public class GameBtRebateFragment extends BaseLoadingFragment {

    /**
     * 问题顶部提示
     */
    private TextView noticeText;
    /**
     * 游戏名称
     */
    private TextView gameNameText;
    /**
     * 角色名称
     */
    private EditText roleNameEdit;
    /**
     * 角色id布局
     */
    private View userIdLayout;
    /**
     * 角色id view
     */
    private EditText roleIdEdit;
    /**
     * 角色id布局下划线
     */
    private View userIdLine;
    /**
     * 角色id查看提示
     */
    private View userIdNotice;
    /**
     * 服务器名称
     */
    private EditText serverEdit;
    /**
     * cc用户名
     */
    EditText ccAccountEdit;
    /**
     * cc手机号码布局
     */
    View ccPhoneLayout;
    /**
     * cc手机号码
     */
    EditText ccPhoneEdit;
    /**
     * 下单时间
     */
    private TextView timeText;
    /**
     * qq
     */
    TextView qqContactTab;
    /**
     * 手机
     */
    TextView phoneContactTab;
    /**
     * 其它联系方式输入框
     */
    private EditText contactEdit;
    /**
     * 提交
     */
    private TextView submitView;

    /**
     * 游戏id
     */
    private String gameId;
    /**
     * 游戏名称
     */
    private String gameName;
    /**
     * 是否需要角色id
     */
    private int needRoleId;

    /**
     * 准备完毕，可以发起请求
     */
    boolean readyToLoad = false;

    /**
     * These setters only store values, which reach the views when initViews calls updateGameInfo;
     * values set after the views exist take effect only through updateGameInfo.
     */
    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    /**
     * Any value above 0 makes the role id row visible and the role id required in apply; 0 or less
     * hides the row and allows an empty role id.
     */
    public void setNeedRoleId(int need_user_id) {
        needRoleId = need_user_id;
    }

    @Override
    protected void initActivity() {
        super.initActivity();
        // onDestroyView undoes this registration.
        EventManager.getInstance().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_fragment_game_bt_rebate;
    }

    @Override
    protected void initViews(View rootView) {
        noticeText = (TextView) rootView.findViewById(R.id.layout_notice_text);
        // getString formats the notice with the app name from ApiRequest as its argument.
        noticeText.setText(getString(R.string.lion_toast_text_game_bt_acquired, ApiRequest.getAppName(activity)));
        gameNameText = (TextView) rootView.findViewById(R.id.fragment_game_bt_rebate_game_name);
        gameNameText.setText(gameName);
        roleNameEdit = (EditText) rootView.findViewById(R.id.fragment_game_bt_rebate_user_name);
        userIdLayout = rootView.findViewById(R.id.fragment_game_bt_rebate_user_id_layout);
        roleIdEdit = (EditText) rootView.findViewById(R.id.fragment_game_bt_rebate_user_id);
        userIdLine = rootView.findViewById(R.id.fragment_game_bt_rebate_user_id_layout_line);
        userIdNotice = rootView.findViewById(R.id.fragment_game_bt_rebate_user_id_notice);
        userIdNotice.setOnClickListener(new ShowNoticeClickListener(this));
        serverEdit = (EditText) rootView.findViewById(R.id.fragment_game_bt_rebate_server);
        ccAccountEdit = (EditText) rootView.findViewById(R.id.fragment_game_bt_rebate_cc_account);
        ccPhoneEdit = (EditText) rootView.findViewById(R.id.fragment_game_bt_rebate_cc_phone);
        timeText = (TextView) rootView.findViewById(R.id.fragment_game_bt_rebate_time);

        SpannableStringBuilder s = new SpannableStringBuilder();
        // The time field shows the moment the form was built; apply takes a fresh timestamp for
        // the request instead of reading this text.
        s.append(DateUtil2.format(System.currentTimeMillis()));
        timeText.setText(s);

        qqContactTab = (TextView) rootView.findViewById(R.id.fragment_game_bt_rebate_contact_qq);
        // QQ starts selected, but the saved contact type below decides the final state: type 0
        // selects QQ and any other value selects phone.
        qqContactTab.setSelected(true);
        phoneContactTab = (TextView) rootView.findViewById(R.id.fragment_game_bt_rebate_contact_phone);

        ccPhoneLayout = rootView.findViewById(R.id.fragment_game_bt_rebate_cc_phone_layout);

        contactEdit = (EditText) rootView.findViewById(R.id.fragment_game_bt_rebate_contact);

        submitView = (TextView) rootView.findViewById(R.id.fragment_game_bt_rebate_submit);
        submitView.setOnClickListener(new ApplyClickListener(this));

        // Restores the last contact value that apply stored after passing its checks.
        contactEdit.setText(WelfarePreferences.getInstance().getContactValue());
        if (WelfarePreferences.getInstance().getContactType() == 0) {
            qqContactTab.setSelected(true);
            phoneContactTab.setSelected(false);
        } else {
            qqContactTab.setSelected(false);
            phoneContactTab.setSelected(true);
        }
        qqContactTab.setOnClickListener(new SelectQqClickListener(this));
        phoneContactTab.setOnClickListener(new SelectPhoneClickListener(this));

        // Applies the values given to the setters now that the views exist.
        updateGameInfo(gameId, gameName, needRoleId);

        // From here on, loadData may send the profile request; the flag is true whether or not the
        // account has a phone.
        readyToLoad = true;

        // 显示cc手机
        if (!TextUtils.isEmpty(SDK.getInstance().getPhone())) {
            ccPhoneEdit.setText(SDK.getInstance().getPhone());
        } else {
            readyToLoad = true;
            ccPhoneLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadData(Context context) {
        super.loadData(context);
        // Until initViews has set the flag, no profile request is made; the reply is handled by
        // UserInfoCallback.
        if (readyToLoad) {
            ProfileRequest userRequest = new ProfileRequest(activity, new UserInfoCallback(this));
            userRequest.execute();
        }
    }

    /**
     * Writes straight to the views, so it may only run after initViews has bound them.
     */
    public void updateGameInfo(String gameId, String gameName, int needRoleId) {
        this.gameId = gameId;
        this.gameName = gameName;
        this.needRoleId = needRoleId;
        // 更新游戏名称为文字
        if (TextUtils.isEmpty(this.gameName)) {
            gameNameText.setText(R.string.lion_text_game_bt_rebate_game_name_notice);
        } else {
            gameNameText.setText(gameName);
        }
        // 处理是否需要角色id输入框
        if (this.needRoleId > 0) {
            userIdLayout.setVisibility(View.VISIBLE);
            userIdNotice.setVisibility(View.VISIBLE);
            userIdLine.setVisibility(View.VISIBLE);
        } else {
            userIdLayout.setVisibility(View.GONE);
            userIdNotice.setVisibility(View.GONE);
            userIdLine.setVisibility(View.GONE);
        }
    }

    public void apply() {
        // 准备数据
        String gameId = this.gameId;
        if (TextUtils.isEmpty(gameId)) {
            ToastUtil.showLongToastRes(activity, R.string.lion_toast_game_rebate_apply_game_name_empty);
            return;
        }
        String roleName = roleNameEdit.getText().toString();
        if (TextUtils.isEmpty(roleName)) {
            ToastUtil.showLongToastRes(activity, R.string.lion_toast_game_rebate_apply_role_name_empty);
            return;
        }
        String roleId = roleIdEdit.getText().toString();
        // Example: with needRoleId 0 an empty role id passes, and the empty string is still sent
        // as the role id.
        if (TextUtils.isEmpty(roleId) && this.needRoleId > 0) {
            ToastUtil.showLongToastRes(activity, R.string.lion_toast_game_rebate_apply_role_id_empty);
            return;
        }
        String serverName = serverEdit.getText().toString();
        if (TextUtils.isEmpty(serverName)) {
            ToastUtil.showLongToastRes(activity, R.string.lion_toast_game_rebate_apply_server_name_empty);
            return;
        }
        String ccName = ccAccountEdit.getText().toString();
        if (TextUtils.isEmpty(ccName)) {
            ToastUtil.showLongToastRes(activity, R.string.lion_toast_game_rebate_apply_cc_name_empty);
            return;
        }
        String key = "username";
        String time = DateUtil2.format(System.currentTimeMillis());
        String contact;
        String contactWay = "";
        // The selected type is saved before the value checks, so it is kept even when apply
        // returns early; the value itself is saved only after both checks pass.
        if (qqContactTab.isSelected()) {
            contactWay = String.format("(%s)", qqContactTab.getText().toString());
            WelfarePreferences.getInstance().setContactType(0);
        } else {
            contactWay = String.format("(%s)", phoneContactTab.getText().toString());
            WelfarePreferences.getInstance().setContactType(1);
        }
        String contactValue = contactEdit.getText().toString();
        if (TextUtils.isEmpty(contactValue)) {
            ToastUtil.showLongToastRes(activity, R.string.lion_toast_game_rebate_apply_contact);
            return;
        }

        // The phone format is checked only when the QQ tab is not selected; a QQ value only has to
        // be non-empty.
        if (!qqContactTab.isSelected() && !ValidateUtil.isPhoneNumber(contactValue)) {
            ToastUtil.showLongToastRes(activity, R.string.lion_toast_phone_is_error);
            return;
        }

        WelfarePreferences.getInstance().setContactValue(contactValue);
        // The tab label is appended in parentheses: value 12345 with a tab reading QQ gives
        // 12345(QQ).
        contact = contactValue + contactWay;

        // 展示dialog
        LoginManager.getInstance().showProgressDialog(activity, "", false);
        // 发起请求
        RebateApplyRequest request = new RebateApplyRequest(activity, createApplyCallback());
        // key is the fixed string username, and time is the formatted current moment.
        // RebateApplyCallback.onFinish closes the progress dialog opened just above.
        request.setKey(key);
        request.setCcAccount(ccName);
        request.setGameId(gameId);
        request.setRoleId(roleId);
        request.setRoleName(roleName);
        request.setServerName(serverName);
        request.setTime(time);
        request.setContact(contact);
        request.execute();
    }

    private ResponseCallback createApplyCallback() {
        return new RebateApplyCallback(this);
    }

    /**
     * Balances the registration made in initActivity.
     */
    public void onDestroyView() {
        super.onDestroyView();
        EventManager.getInstance().unregister(this);
    }

    @Override
    protected void releaseAll() {

    }

}
