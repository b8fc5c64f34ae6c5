package com.garnorio.ccpay.util;

import android.content.Context;
import android.widget.ImageView;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Image loading with a listener through Universal Image Loader (the display options and the plain
 * displayImage are CommonUtils').
 */
public class ImageLoader2 {
	public static void displayImage(String uri, ImageView view, DisplayImageOptions options, ImageLoadingListener listener) {
		ImageLoader.getInstance().displayImage(uri, view, options, listener);
	}

	public static void loadImage(Context context, String uri, ImageLoadingListener listener) {
		ImageLoader.getInstance().loadImage(uri, CommonUtils.getDefaultDisplayOptions(), listener);
	}
}
