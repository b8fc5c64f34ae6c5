/*
 * Builds the expanded floating menu: it inflates the menu layout, wires each entry to close the
 * menu and open a page, and keeps an unread-message dot in step with stored counts. The record
 * entry asks for storage read permission. When permission is granted, it removes this view and
 * calls OnFwMainAction.showFwRecord so the owner can show the recording window. The hide entry may
 * show a confirmation dialog before hiding the whole floating window through CCPaySdk. Each time
 * the menu is added or moved, it reports its position, size and hide state to FloatWindowManager,
 * whose listeners include the remaining-time overlay.
 */
package com.garnorio.ccpay.widget.floating;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.content.Context;
import android.os.Build;
import android.view.View;

import com.garnorio.ccpay.dialog.FwHideDialog;
import com.garnorio.ccpay.dialog.FwHideListener;
import com.garnorio.ccpay.observer.FloatWindowManager;
import com.garnorio.ccpay.request.MsgCountRequest;
import com.garnorio.ccpay.sdk.CCPaySdk;
import com.garnorio.ccpay.sdk.SDK;
import com.garnorio.ccpay.util.GiftBagUtil;
import com.garnorio.ccpay.help.FeedbackHelper;
import com.garnorio.ccpay.util.help.MsgNavigator;
import com.garnorio.ccpay.help.PageNavigator;
import com.garnorio.ccpay.j.prefs.TransferPreferences;
import com.garnorio.ccsdk.OnPermissionsListener;
import com.garnorio.pay.sdk.lion.R;

public class FWMainMenu extends FWBase {

    /**
     * The action callback may be null, and the record permission path checks it before calling
     * showFwRecord.
     */
    public FWMainMenu(Context context, WindowCloseAction windowCloseAction, OnFwMainAction onFwMainAction) {
        super(context, windowCloseAction);
        mOnFwMainAction = onFwMainAction;
    }

    @Override
    public View createFwLayout() {
        return CommonUtils.inflateView(mContext, R.layout.lion_layout_floating_menu);
    }

    @Override
    public void initContentView(View view) {
        // 点击图标关闭菜单
        view.findViewById(R.id.lion_layout_floating_menu_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the expanded icon only closes the menu and opens nothing.
                close();
            }
        });
        // 添加点击事件
        view.findViewById(R.id.lion_layout_floating_menu_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each navigation entry calls close() first and then opens its page, and new
                // entries should keep that order.
                close();
                // 打开个人中心
                PageNavigator.openUserCenter(mContext);
            }
        });
        // 添加点击事件
        view.findViewById(R.id.lion_layout_floating_menu_welfare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
                GiftBagUtil.openWelfare(mContext);
            }
        });
        // Below Lollipop the record entry is hidden instead of wired, so it never gets a listener
        // there.
        View viewRecord = view.findViewById(R.id.lion_layout_floating_menu_record);
        // 判断版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 添加点击事件
            viewRecord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 申请存储权限
                    String permissions[] = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
                    SDK.getInstance().requestPermission(permissions, 3001, new OnPermissionsListener() {
                        @Override
                        public void onSuccess(int i) {
                            // On grant the menu is taken down with removeView rather than close(),
                            // and only then is the owner asked to show the record window.
                            FWMainMenu.this.removeView();
                            // 回调方法
                            if (mOnFwMainAction != null) {
                                mOnFwMainAction.showFwRecord();
                            }
                        }

                        // A denied or cancelled request leaves the menu as it is and does nothing.
                        @Override
                        public void onFail(int i) {
                        }

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public boolean onShowTipDialog() {
                            return true;
                        }

                        @Override
                        public String getPermissionTip() {
                            return null;
                        }
                    });
                }
            });
        } else {
            viewRecord.setVisibility(View.GONE);
        }
        // 提示框
        mMsgTip = view.findViewById(R.id.lion_layout_floating_menu_msg_tip);
        // 判断消息的数量
        if (TransferPreferences.getInstance().getActivityMsgCount() == MsgCountRequest.activityMsgCount
                && TransferPreferences.getInstance().getFeedbackMsgCount() == MsgCountRequest.feedbackCount) {
            // The dot is hidden only when both stored counts equal the latest counts in
            // MsgCountRequest. If either differs, for example 2 stored against 3 activity
            // messages, the dot is shown.
            mMsgTip.setVisibility(View.GONE);
        } else {
            mMsgTip.setVisibility(View.VISIBLE);
        }


        // 添加点击事件
        view.findViewById(R.id.lion_layout_floating_menu_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
                // 打开消息界面
                MsgNavigator.openMessage(mContext);
            }
        });
        // 添加点击事件
        view.findViewById(R.id.lion_layout_floating_menu_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
                // 打开帮助界面
                FeedbackHelper.openHelp(mContext);
            }
        });

        // 添加点击事件
        view.findViewById(R.id.lion_layout_floating_menu_hide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 检查是否需要显示提示框
                if (TransferPreferences.getInstance().shouldShowFwNotice()) {
                    // When the notice flag is set, hiding happens only from the dialog's onFWHide
                    // callback, after the user confirms.
                    FwHideDialog fwHideDialog = new FwHideDialog(mContext, new FwHideListener() {
                        @Override
                        public void onFWHide() {
                            FWMainMenu.this.close();
                            // 隐藏悬浮窗
                            CCPaySdk.getInstance().hideFloatingContentView();
                        }
                    });
                    fwHideDialog.show();
                } else {
                    // Without the notice, the menu closes and the floating content view is hidden
                    // at once, the same steps as the dialog's confirm path.
                    FWMainMenu.this.close();
                    // 隐藏悬浮窗
                    CCPaySdk.getInstance().hideFloatingContentView();
                }
            }
        });

        // When isNotPay is true, the message and help entries are set to GONE, so their listeners
        // stay attached but cannot be tapped.
        if (CCPaySdk.getInstance().isNotPay()) {
            view.findViewById(R.id.lion_layout_floating_menu_msg).setVisibility(View.GONE);
            view.findViewById(R.id.lion_layout_floating_menu_help).setVisibility(View.GONE);
        }
    }

    @Override
    public void onCancel() {
        // Cancelling the menu just closes it.
        close();
    }


    @Override
    public void addView() {
        // The dot state is worked out again each time the menu is shown, because the counts may
        // have changed since initContentView. mMsgTip is null until initContentView has run.
        super.addView();
        // 消息提示框
        if (mMsgTip != null) {
            // 判断消息的数量
            if (TransferPreferences.getInstance().getActivityMsgCount() == MsgCountRequest.activityMsgCount
                    && TransferPreferences.getInstance().getFeedbackMsgCount() == MsgCountRequest.feedbackCount) {
                mMsgTip.setVisibility(View.GONE);
            } else {
                mMsgTip.setVisibility(View.VISIBLE);
            }
        }
        // Broadcasts the current layout x and y, the view size and the layout's hide state after
        // super.addView, so listeners can place themselves beside the menu.
        FloatWindowManager.getInstance().onFWLocationChanged(mLayoutParams.x, mLayoutParams.y, getWidth(), getHeight(), this.mFwLayout.isHide());
    }

    @Override
    protected void updateLayoutParams(float x, float y) {
        super.updateLayoutParams(x, y);
        // Every move rebroadcasts as well, using the x and y passed in rather than values read
        // back from mLayoutParams.
        FloatWindowManager.getInstance().onFWLocationChanged(x, y, getWidth(), getHeight(), this.mFwLayout.isHide());
    }

    // 显示消息提示框
    private View mMsgTip;

    // 回调方法
    OnFwMainAction mOnFwMainAction;
}
