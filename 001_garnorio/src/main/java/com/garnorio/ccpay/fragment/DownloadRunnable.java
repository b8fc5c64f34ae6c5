/*
 * Starts a DownloadManager download of a URL sent by page JavaScript; the bridge posts it to the
 * UI thread. run builds the request over mobile or Wi-Fi and derives a file name in the public
 * Downloads folder. It then registers a completion receiver, enqueues the request and records the
 * id on the fragment.
 */
package com.garnorio.ccpay.fragment;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

class DownloadRunnable implements Runnable {

    /**
     * Holds the bridge, not the fragment; fragment.fragment reaches the BaseWebFragment and its
     * activity.
     */
    final CcPayJsBridge fragment;
    final String downloadUrl;
    DownloadRunnable(CcPayJsBridge base_fmt, String url) {
        fragment = base_fmt;
        downloadUrl = url;
    }

    @Override
    public void run() {
        DownloadManager downloadManager = (DownloadManager) 
                fragment.fragment.activity.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri fileUri = Uri.parse(downloadUrl);
        DownloadManager.Request request = new DownloadManager.Request(fileUri);
        request.setAllowedNetworkTypes(
                DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setVisibleInDownloadsUi(true);
        
        // The name is the text after the last slash, without a query. For example,
        // ".../dir/app.apk?v=2" becomes "app.apk?v=2" and then "app.apk". A URL with no slash past
        // index 0 gets the current time in milliseconds, and a URL ending in "/" gets an empty
        // name.
        String fileName = "";
        if(downloadUrl.lastIndexOf("/") > 0){
            fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
            // 去掉查询参数
            int parmIndex = fileName.lastIndexOf("?");
            // A "?" at index 0, as in "?x=1", is kept, because only a positive index cuts the
            // name.
            if(parmIndex > 0){
                fileName = fileName.substring(0, parmIndex);
            }
        }else{
            fileName = String.valueOf(System.currentTimeMillis());
        }
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        final DownloadCompleteReceiver receiver = new DownloadCompleteReceiver(this);
        // A one-element array lets the anonymous receiver read the id, which is assigned only
        // after registration. It stays -1 until enqueue returns.
        final long[] enqueued = {-1L};
        // The receiver is registered before enqueue, so an early completion is not missed. It
        // passes every completion broadcast to DownloadCompleteReceiver but unregisters only when
        // its own id arrives.
        fragment.fragment.activity.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                receiver.onReceive(context, intent);
                // 本次下载完成后注销
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) == enqueued[0]) {
                    fragment.fragment.activity.unregisterReceiver(this);
                }
            }
        }, intentFilter);
        enqueued[0] = downloadManager.enqueue(request);
        // Records the id in BaseWebFragment.downloadId.
        fragment.fragment.downloadId = enqueued[0];
    }
    
}
