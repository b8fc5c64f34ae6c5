/*
 * Response callback for a gift-take request that closes the button's dialog and then branches on
 * the payload type. A GiftBean goes back to the button as the result. An Integer code either
 * starts the bind-phone flow through BindPhoneManager or opens a BindPhoneDialog, and both paths
 * later retry the take request with a ticket. A failure shows the server message as a toast.
 */
package com.garnorio.ccpay.widget;

import com.garnorio.ccpay.bean.GiftBean;
import com.garnorio.ccpay.dialog.BindPhoneDialog;
import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.util.Logger;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.ccpay.j.bind.BindPhoneManager;

/**
 * 领取礼包请求回调，必要时发起绑定手机流程
 */
class GiftBindPhoneCallback extends ResponseCallback {

    /**
     * 动态显示的按钮
     */
    final GiftOperationBtn btn;

    GiftBindPhoneCallback(GiftOperationBtn btn) {
        this.btn = btn;
    }

    @Override
    public void onSuccess(Object data) {
        super.onSuccess(data);
        // The payload is the second element of the ResultPair, and its runtime type picks the
        // branch below.
        Object itemObject = ((ResultPair) data).second;
        // 关闭窗口
        btn.dismissDialog();
        if (itemObject instanceof GiftBean) {
            // 领取礼包响应
            btn.onRequestResult((GiftBean) itemObject);
        }else  if (itemObject instanceof Integer) {
            // Integer codes other than the two below are only logged.
            int resultCode = (int) itemObject;
            Logger.log("GiftOperationBtn", "giftBindPhone code:" + resultCode);
            // Code 1204 hands control to BindPhoneManager, and its result listener calls
            // requestGift again when binding succeeds.
            if (resultCode == 1204) {
                // 开启绑定手机
                BindPhoneManager.getInstance().show(btn.getContext(), new GiftBindPhoneResultListener(this));
            } else if (resultCode == 3506) {
                // 创建绑定手机窗口
                btn.loadingDialog = new BindPhoneDialog(btn.getContext());
                // The new dialog is stored in btn.loadingDialog, so a later dismissDialog on the
                // button closes this dialog as well.
                btn.loadingDialog.setListener(new GiftBindPhoneDialogListener(this));
                // 显示窗口
                btn.loadingDialog.show();
            }
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        super.onFailure(code, msg);
        ToastUtil.showLongToast(btn.getContext(), msg);
    }
}
