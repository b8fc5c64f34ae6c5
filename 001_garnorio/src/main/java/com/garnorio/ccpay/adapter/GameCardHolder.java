/*
 * Per-row holder that keeps the row's name view and the adapter that made it.
 */
package com.garnorio.ccpay.adapter;

import android.widget.TextView;

/**
 * Holds the name view of one game card row (GameCardAdapter, GameCardAdapter2), cached in the
 * row view's tag.
 */
class GameCardHolder {
	final ListItemAdapter adapter;

	/** 卡名称 */
	TextView typeView;

	GameCardHolder(ListItemAdapter adapter) {
		this.adapter = adapter;
	}
}
