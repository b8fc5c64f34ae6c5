/*
 * Single callback that hands over the changed GiftBean so the listener can redraw it.
 */
package com.garnorio.ccpay.callback;

import com.garnorio.ccpay.bean.GiftBean;

/**
 * A gift's code or button state changed after a take, booking or amoy (GiftOperationBtn tells the
 * row that shows the gift, GiftInfoItemLayout).
 */
public interface GiftListener {

	public void onGiftUpdated(GiftBean giftBean);
}
