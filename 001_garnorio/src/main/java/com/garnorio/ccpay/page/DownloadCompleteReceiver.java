/*
 * Handles download-complete broadcasts for the download that DownloadRunnable started. It checks
 * the broadcast id against the id stored on the web fragment, looks that entry up in
 * DownloadManager and shows a toast with where the file was saved.
 */
package com.garnorio.ccpay.page;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.garnorio.ccpay.util.Logger;
import com.garnorio.ccpay.util.ToastUtil;

class DownloadCompleteReceiver extends BroadcastReceiver {
    final DownloadRunnable owner;

    DownloadCompleteReceiver(DownloadRunnable owner) {
        this.owner = owner;
    }

    public void onReceive(Context context, Intent intent) {
        DownloadManager downloadManager = (DownloadManager) owner.owner.fragment.activity.getSystemService(Context
                .DOWNLOAD_SERVICE);
        // A broadcast without the id extra yields -1. That never matches, because the same check
        // also rejects a stored id of -1, which means no download was started.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
        if (owner.owner.fragment.downloadId == id && owner.owner.fragment.downloadId != -1L) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(id);
            // Filtering by one id gives at most one row; when there is no row, nothing is shown.
            Cursor cursor = downloadManager.query(query);
            if (cursor.moveToFirst()) {
                int fileNameColumn = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME);
                int uriColumn = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
                String localFileName = cursor.getString(fileNameColumn);
                String localUri = cursor.getString(uriColumn);
                // The local file path is only logged; the toast shows the local URI instead.
                Logger.log(localFileName);
                ToastUtil.showLongToast(context, "已下载完成~\n保存在系统下载目录，文件名为：" + localUri);
            }
            // The cursor is closed whether or not a row was found.
            cursor.close();
        }
    }
}
