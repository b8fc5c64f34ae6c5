/*
 * Shows the balance, order name and price from an OrderBean, with one button whose action depends
 * on whether the balance covers the price. The bean and the callback both come in through the
 * constructor. info must be non-null, because initViews reads it directly.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.bean.OrderBean;
import com.garnorio.pay.sdk.user.R;

// 余额支付检测
public class CcpayCheckDialog extends BaseDialog {
    private OrderBean info;
    CcpayCheckCallback listener;

    public CcpayCheckDialog(Context context, OrderBean info, CcpayCheckCallback listener) {
        super(context);
        this.listener = listener;
        this.info = info;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_dlg_ccpay_check;
    }

    @Override
    protected void initViews(View view) {
        TextView balance = (TextView) view.findViewById(R.id.lion_dlg_ccpay_check_balance);
        balance.setText(String.valueOf(info.ccplayMoney));

        TextView orderName = (TextView) view.findViewById(R.id.lion_dlg_ccpay_check_order_name);
        orderName.setText(info.orderInfo);

        TextView price = (TextView) view.findViewById(R.id.lion_dlg_ccpay_check_price);
        price.setText(String.valueOf(info.payPrice));

        TextView bottomBtn = (TextView) view.findViewById(R.id.lion_dlg_ccpay_check_btn);
        // Equal amounts count as enough. A balance of 6 and a price of 6 give checked true and the
        // confirm label. A balance of 5 and a price of 6 give false and a button that only
        // dismisses.
        boolean checked = info.ccplayMoney >= info.payPrice;
        if (checked) {
            bottomBtn.setText(R.string.lion_dlg_ccpay_check_notice_4);
        } else {
            bottomBtn.setText(R.string.lion_dlg_ccpay_check_notice_5);
        }
        bottomBtn.setOnClickListener(new CcpayCheckButtonListener(this,checked));
    }

}
