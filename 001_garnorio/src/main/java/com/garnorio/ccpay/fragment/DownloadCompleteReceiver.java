/*
 * Receives download-complete broadcasts, matches the id against BaseWebFragment's downloadId and
 * toasts the saved file's local URI.
 */
package com.garnorio.ccpay.fragment;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.garnorio.ccpay.util.ToastUtil;

/**
 * Told when a download a page of BaseWebFragment started has finished: shows where the file was
 * saved.
 */
class DownloadCompleteReceiver extends BroadcastReceiver {
    final DownloadRunnable owner;

    DownloadCompleteReceiver(DownloadRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // -1 is the fallback when the broadcast carries no id, and it is treated as no match.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
        BaseWebFragment fragment = owner.fragment.fragment;
        // Other downloads also broadcast when they finish, so only the fragment's own id gets past
        // this check.
        if (id == -1L || id != fragment.downloadId) {
            return;
        }
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(id));
        // With no row, as when the download was removed, no toast is shown; the cursor is closed
        // either way.
        if (cursor.moveToFirst()) {
            String uri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            ToastUtil.showLongToast(context, "已下载完成~\n保存在系统下载目录，文件名为：" + uri);
        }
        cursor.close();
    }
}
