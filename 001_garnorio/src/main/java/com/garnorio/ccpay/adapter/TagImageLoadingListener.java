/*
 * Applies image-load results to one ImageView only while the view's tag still equals the loaded
 * URI, so a view reused for another photo is not overwritten by an older load. The loaded bitmap
 * is set on completion; start, cancel and failure all show the plain gray colour resource.
 */
package com.garnorio.ccpay.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.garnorio.ccpay.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 图片加载完毕后的监听器
 * 
 */
class TagImageLoadingListener extends SimpleImageLoadingListener{
	
	final ImageView imageView;
	final PhotoChoiceAdapter adapter;
	
	TagImageLoadingListener(PhotoChoiceAdapter adapter,ImageView imageView){
		this.adapter = adapter;
		this.imageView = imageView;
	}
	
	/** 当加载图片完成之后，判断当前的ImageView是否设置了相同的tag， */
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		// The tag is compared as a string, matching the URI stored by PhotoChoiceAdapter before
		// the load began.
		if (imageUri.equals(imageView.getTag().toString())) {
			imageView.setImageBitmap(loadedImage);
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		super.onLoadingCancelled(imageUri, view);
		if (imageUri.equals(imageView.getTag().toString())) {
			imageView.setImageResource(R.color.lion_common_gray);
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		super.onLoadingFailed(imageUri, view, failReason);
		if (imageUri.equals(imageView.getTag().toString())) {
			imageView.setImageResource(R.color.lion_common_gray);
		}
	}


	@Override
	public void onLoadingStarted(String imageUri, View view) {
		super.onLoadingStarted(imageUri, view);
		// On start the gray fill clears any bitmap left from the view's previous photo.
		if (imageUri.equals(imageView.getTag().toString())) {
			imageView.setImageResource(R.color.lion_common_gray);
		}
	}
}
