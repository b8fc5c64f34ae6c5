/*
 * Plain mutable holder tying an ImageView to the item data shown in it. Nothing is parsed or
 * computed, and selected starts false.
 */
package com.garnorio.ccpay.bean;

import android.widget.ImageView;

public class ImageItemHolder {
	public ImageView imageView;
	public String name;
	public String value;
	public int position;
	public String code;
	public boolean selected = false;

	// 修改时间
	public long modifiedTime;

	// 文件大小
	public long fileSize;

	public ImageItemHolder() {
		super();
	}

}
