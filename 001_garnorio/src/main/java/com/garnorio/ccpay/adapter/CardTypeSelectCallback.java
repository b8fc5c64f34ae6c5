package com.garnorio.ccpay.adapter;

/**
 * Told which item of a list or grid was picked (card type grid, footer, video actions).
 */
public interface CardTypeSelectCallback {

	/**
	 * @param position index of the picked item
	 */
	void onTypeSelected(int position);
}
