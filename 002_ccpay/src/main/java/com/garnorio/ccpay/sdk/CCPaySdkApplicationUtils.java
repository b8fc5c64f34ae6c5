/*
 * Does the SDK's application-level setup once, from the Application. The constructor registers the
 * DB authority from the package name, configures Universal Image Loader, starts the stats
 * configuration, listens to DownloadManager and installs the crash handler, which also reports
 * cached exceptions. As a download listener it acts only on finished downloads, installing the APK
 * and showing a toast. addDownloadTask queues downloads with the static context and handler set up
 * here.
 */
package com.garnorio.ccpay.sdk;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.db.DBProvider;
import com.garnorio.ccpay.model.DownloadInfo;
import com.garnorio.ccpay.download.DownloadListener;
import com.garnorio.ccpay.download.DownloadManager;
import com.garnorio.ccpay.util.CrashHandler;
import com.garnorio.ccpay.util.ToastUtils;
import com.garnorio.ccpay.util.WeakHandler;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class CCPaySdkApplicationUtils implements DownloadListener{
	private static CCPaySdkApplicationUtils instance;
	/**
	 * Static and set only in the constructor. addDownloadTask reads these, so getInstance must
	 * have run before it.
	 */
	private static Context mContext;
	private static Handler mHandler;
	
	/**
	 * Only the first Application passed is used; later calls return the existing object.
	 */
	public static synchronized CCPaySdkApplicationUtils getInstance(Application application) {
		if(instance == null) {
			instance = new CCPaySdkApplicationUtils(application);
		}
		return instance;
	}
	
	private CCPaySdkApplicationUtils(Context context) {
		mContext = context;
		mHandler = new WeakHandler(this);
		DBProvider.setAuthority(context.getPackageName());
		initImageLoader(mContext);
		Stats.getInstance().initConfig(mContext);
		DownloadManager.getInstance(mContext).addListener(this);
		setupExceptionHandler();
	}
	
	private void setupExceptionHandler() {
	    CrashHandler crashHandler = CrashHandler.getInstance();
	    crashHandler.init(mContext);
	    crashHandler.reportCachedExceptions();
	}
	
	private void initImageLoader(Context context) {
		// Decoding threads run at NORM_PRIORITY - 2, which is priority 3. LIFO order loads the
		// most recently requested images first, disk cache files are named by MD5, and only one
		// decoded size per image URI is kept in memory.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new UsingFreqLimitedMemoryCache(10 * 1024 * 1024))
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.memoryCache(new WeakMemoryCache())
				.build();
		ImageLoader.getInstance().init(config);
	}
	
	public static void addDownloadTask(String url, String md5, String packageName, String name, String version, String iconUrl, int size) {
		DownloadManager.getInstance(mContext).addTask(mContext, mHandler, url, md5, packageName, name, version, iconUrl, size);
	}
	
	@Override
	public void onDownloadWait(DownloadInfo downloadInfo) {
		
	}
	
	@Override
	public void onDownloadStart(DownloadInfo downloadInfo) {
		
	}
	
	@Override
	public void onDownloadProgress(DownloadInfo downloadInfo) {
		
	}
	
	@Override
	public void onDownloadEnd(DownloadInfo downloadInfo) {
		// Installs the finished file identified by itemCode and shows a long toast; the other
		// download callbacks do nothing.
		CommonUtils.installApk(mContext, downloadInfo.itemCode);
		ToastUtils.showLongToast(mContext, "下载成功~");
	}
	
	@Override
	public void onDownloadFailed(DownloadInfo downloadInfo, String errorMessage) {
		
	}
	
	@Override
	public void onDownloadPaused(DownloadInfo downloadInfo) {
		
	}

    public void onDownloadCanceled(DownloadInfo downloadInfo) {

    }
	
	@Override
	public boolean contains(String url) {
		return true;
	}
}
