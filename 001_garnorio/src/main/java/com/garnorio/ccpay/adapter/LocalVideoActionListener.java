/*
 * Callbacks that a LocalVideoAdapter row forwards to its host: a toggle by position, the others by
 * item.
 */
package com.garnorio.ccpay.adapter;

import com.garnorio.ccpay.bean.ImageItemHolder;

public interface LocalVideoActionListener {

	void onToggle(int position);

	void onDelete(ImageItemHolder item);

	void onPost(ImageItemHolder item);

	void onPlay(ImageItemHolder item);
}
