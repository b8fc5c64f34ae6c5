/*
 * Mutable record of one image: its file details, selection state, list position, bound view and
 * URL.
 */
package com.garnorio.ccpay.model;

import android.widget.ImageView;

public class ImageEntry {

	public String title;
	public String path;
	public long timestamp;
	public long length;
	public boolean checked;
	public int position;
	public ImageView imageView;
	public String url;

}
