/*
 * Shows the result of a privilege-service payment and reports a positive paid amount in CNY to
 * DCVirtualCurrency after the base setup.
 */
package com.garnorio.ccpay.app;

import com.dataeye.DCVirtualCurrency;
import com.garnorio.ccpay.app.user.MyOrderBasePayActivity;

/**
 * 充值结果界面
 * 1、特权功能支付结果
 */
public class MyOrderSpecialServiceActivity extends MyOrderBasePayActivity {

	@Override
	protected void initCustom() {
		super.initCustom();
		try
		{
			// A price of "0" is not reported; text that cannot be parsed throws here and is caught
			// below, so the screen still opens.
			double amount = Double.parseDouble(orderBean.payPrice);
			if(amount > 0)
			{
				DCVirtualCurrency.paymentSuccess(orderBean.transactionNo, productId, amount, "CNY", payType);
			}
		}catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
}
