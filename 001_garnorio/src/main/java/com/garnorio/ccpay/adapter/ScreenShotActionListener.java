/*
 * Callbacks that a ScreenShotAdapter row forwards to its host: a toggle by position; delete, open
 * and share by item.
 */
package com.garnorio.ccpay.adapter;

import com.garnorio.ccpay.bean.ImageItemHolder;

public interface ScreenShotActionListener {

	void onDelete(ImageItemHolder item);

	void onOpen(ImageItemHolder item);

	void onToggle(int position);

	void onShare(ImageItemHolder item);
}
