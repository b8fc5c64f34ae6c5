/*
 * Starts a system DownloadManager download of a URL into the public Downloads folder. It records
 * the download id on the web fragment so DownloadCompleteReceiver can recognise the finished
 * download. A receiver is registered before enqueue and unregisters itself once this download
 * completes.
 */
package com.garnorio.ccpay.page;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

class DownloadRunnable implements Runnable {
    final String url;
    final JsBridge owner;

    DownloadRunnable(JsBridge owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void run() {
        DownloadManager downloadManager = (DownloadManager) owner.fragment.activity.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setVisibleInDownloadsUi(true);
        String downloadName = "";
        if (url.lastIndexOf("/") > 0) {
            downloadName = url.substring(url.lastIndexOf("/") + 1);
            // 去掉文件名后的查询参数
            int index = downloadName.lastIndexOf("?");
            if(index > 0) {
                downloadName = downloadName.substring(0, index);
            }
        } else {
            downloadName = String.valueOf(System.currentTimeMillis());
        }

        // 设置下载的文件保存的位置
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, downloadName);
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        final BroadcastReceiver receiver = new DownloadCompleteReceiver(DownloadRunnable.this);
        // An array lets the anonymous receiver read the id that enqueue assigns later.
        final long[] enqueued = {-1L};
        // Registered before enqueue, so a fast completion cannot be broadcast before anything is
        // listening.
        owner.fragment.activity.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Every completion broadcast is forwarded; the inner receiver ignores ids that
                // don't match the fragment's downloadId.
                receiver.onReceive(context, intent);
                // 本次下载完成后注销
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) == enqueued[0]) {
                    owner.fragment.activity.unregisterReceiver(this);
                }
            }
        }, filter);

        enqueued[0] = downloadManager.enqueue(request);
        // Only the latest id is kept. Starting a second download means the first one's completion
        // no longer matches, so no toast appears for it.
        owner.fragment.downloadId = enqueued[0];
    }
}
