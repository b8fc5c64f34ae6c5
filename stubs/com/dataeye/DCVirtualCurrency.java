package com.dataeye;

/**
 * Stand-in for the DataEye analytics SDK's payment report (com.dataeye.DCVirtualCurrency), which
 * is not available here. Only the members the SDK calls; nothing is recorded or sent.
 */
public class DCVirtualCurrency {

	public static void paymentSuccess(String orderId, String iapId, double currencyAmount, String currencyType, String paymentType) {
	}
}
