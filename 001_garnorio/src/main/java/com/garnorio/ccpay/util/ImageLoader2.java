package com.garnorio.ccpay.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Image loading through Universal Image Loader, with the SDK's display options.
 */
public class ImageLoader2 {
	public static DisplayImageOptions getOptions(int placeholder) {
		return new DisplayImageOptions.Builder().showImageOnLoading(placeholder).showImageForEmptyUri(placeholder)
				.showImageOnFail(placeholder).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public static DisplayImageOptions getOptions() {
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public static DisplayImageOptions getDisplayOptions() {
		return getOptions();
	}

	public static DisplayImageOptions getDefaultOptions() {
		return getOptions();
	}

	public static DisplayImageOptions defaultOptions() {
		return getOptions();
	}

	public static DisplayImageOptions getIconOptions() {
		return getOptions();
	}

	public static void displayImage(String uri, ImageView view, DisplayImageOptions options) {
		ImageLoader.getInstance().displayImage(uri, view, options);
	}

	public static void displayImage(String uri, ImageView view, DisplayImageOptions options, ImageLoadingListener listener) {
		ImageLoader.getInstance().displayImage(uri, view, options, listener);
	}

	public static void loadImage(Context context, String uri, ImageLoadingListener listener) {
		ImageLoader.getInstance().loadImage(uri, getOptions(), listener);
	}
}
