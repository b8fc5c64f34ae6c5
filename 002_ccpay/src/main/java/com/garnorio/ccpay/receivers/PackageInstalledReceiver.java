/*
 * Reacts to app install and removal broadcasts by telling PackageObserver which package changed.
 * On an install it also deletes the APK at DownloadManager's path for that package and shows a
 * toast naming the app. Errors while deleting or reading the app label are swallowed, so the
 * observer is still notified; any other error is printed.
 */
package com.garnorio.ccpay.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.garnorio.ccpay.download.DownloadManager;
import com.garnorio.ccpay.observer.PackageObserver;
import com.garnorio.ccpay.util.ToastUtils;

import java.io.File;

public class PackageInstalledReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, final Intent intent) {
		String action = intent.getAction();
		try {
    		// The package name is the scheme-specific part of the data URI. A missing URI throws
    		// here, and the outer catch prints the error.
    		String packageName = intent.getData().getSchemeSpecificPart();
    		if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
    			PackageObserver.getInstance().onPackageRemoved(packageName);
    			return;
    		}
    		
    		// Actions other than package added or removed are ignored.
    		if(!Intent.ACTION_PACKAGE_ADDED.equals(action)) {
    			return;
    		}

            try {
                // If the package can't be found, this throws. The inner catch then skips the file
                // deletion and the toast, and onPackageAdded below still runs.
                PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
                
    			DownloadManager.getInstance(context);
    			String filePath = DownloadManager.getApkFilePath(packageName);
    			new File(filePath).delete();
    			
    			DownloadManager.getInstance(context);
    			filePath = DownloadManager.getApkFilePath(packageName);
    			new File(filePath).delete();
    			

                ToastUtils.showShortToast(context, String.format("%s安装包已删除", info.applicationInfo.loadLabel(context.getPackageManager())));
            } catch (Exception e) {}
    		
    	
            PackageObserver.getInstance().onPackageAdded(packageName);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
