/*
 * Holds one process-wide instance that owns the registered listeners, a map from download URL to
 * its queued DownloadTask, and the reads and writes of download rows in the DBProvider content
 * provider. addTask builds a DownloadTask, which writes its own row and fires the wait event, then
 * hands it to DownloadScheduler. The dispatcher later drops finished, failed or paused URLs from
 * taskMap. stopTask cancels a task by URL.
 */
package com.garnorio.ccpay.download;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.db.DBProvider;
import com.garnorio.ccpay.model.BaseRecord;
import com.garnorio.ccpay.model.DownloadInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class DownloadManager {
	private static DownloadManager instance = null;
	private static Object lock = new Object();
	private Context mContext;
	/**
	 * Registered DownloadListener objects, which DownloadDispatcher reads on each event;
	 * addListener refuses duplicates.
	 */
	List listeners;
	/**
	 * Maps a download URL to its queued or running DownloadTask; while a URL is present here,
	 * addTask returns false.
	 */
	HashMap taskMap;

	private DownloadDispatcher dispatcher;

	private DownloadManager(Context context) {
		this.taskMap = new HashMap();
		this.listeners = new ArrayList();
		this.mContext = context;
		this.dispatcher = new DownloadDispatcher(this);
	}

	/**
	 * Creates the instance on first call with double-checked locking and keeps the application
	 * context, so a caller's Activity is not retained; later calls ignore the argument.
	 */
	public static DownloadManager getInstance(Context context) {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					context = context.getApplicationContext();
					instance = new DownloadManager(context);
					ContentResolver cr = context.getContentResolver();
					ContentValues localContentValues = new ContentValues();
					// On first creation, rows left in state 1 or 2 (the values DownloadTask sets
					// while transferring and while queued) are rewritten to 4, the stopped value,
					// because no task of this instance is working on them.
					localContentValues.put("state", Integer.valueOf(4));
					cr.update(DBProvider.contentUri, localContentValues,
							"state=1 OR state=2", null);
				}
			}
		}

		return instance;
	}

	public final DownloadInfo queryTask(String taskId) {
		return CommonUtils.queryDownloadInfo(this.mContext.getContentResolver(),
				taskId);
	}

	public final void addListener(DownloadListener listener) {
		if (listeners != null && (!listeners.contains(listener))) {
			listeners.add(listener);
		}
	}

	public final void removeListener(DownloadListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Returns false if the URL already has a task; otherwise queues a new one and returns true
	 * only if no row existed before for that URL, as DownloadTask.isExisting reports. It is
	 * synchronized with stopTask, so both see taskMap in step.
	 */
	public final synchronized boolean addTask(Context context, Handler handler,
			String label, String packageName, String url, String iconUrl,
			String savePath, String downFrom, long length) {
		if (taskMap.containsKey(url))
			return false;
		DownloadTask task = new DownloadTask(context, handler, label,
				packageName, url, iconUrl, savePath, downFrom, length,
				this.dispatcher);
		DownloadScheduler.getInstance().addTask(task);
		taskMap.put(url, task);
		Log.v("TAG", "addDownloadTask");
		return (!task.isExisting());
	}

	/**
	 * A task already inside execute gets the holder through setLayoutHolder, which also clears its
	 * running flag; execute then stores state 4 and restores the button itself. A task not yet
	 * started is stopped, so execute returns at once, and here its row is set to 4 and its button
	 * restored. Both paths remove the task from the scheduler and from taskMap.
	 */
	public final synchronized void stopTask(String urlId,
			LayoutHolder layoutHolder) {
		DownloadTask task = (DownloadTask) taskMap.get(urlId);
		if (task != null && task.isStarted()) {
			task.setLayoutHolder(layoutHolder);
		} else if (task != null) {
			task.stop();
			DownloadInfo info = CommonUtils.queryDownloadInfo(
					mContext.getContentResolver(), urlId);
			if (info != null) {
				info.state = 4;
				getInstance(mContext).updateRecord(info);
			}
			Handler handler = task.getHandler();
			if (handler != null) {
				if (layoutHolder != null) {
					// Posted so the button is changed on the Handler's thread, the thread the
					// other notifiers use.
					handler.post(new LayoutRestoreNotifier(layoutHolder));
				}
			} else if (layoutHolder != null) {
				layoutHolder.restoreButton();
			}
		}
		DownloadScheduler.getInstance().removeTask(task);
		if (taskMap.containsKey(urlId)) {
			taskMap.remove(urlId);
		}
	}

	/**
	 * Inserts only when no row exists for itemId, so a repeated call leaves the first row
	 * unchanged. itemName goes to icon_url, itemCode to destination_path, offset to current_bytes
	 * and limit to total_bytes, and completed_time starts at -1.
	 */
	public final void insertRecord(BaseRecord record) {
		if (record != null) {
			if ((record instanceof DownloadInfo)) {
				DownloadInfo baseRecord = (DownloadInfo) record;
				ContentResolver resolver = this.mContext.getContentResolver();
				String downloadUrl = baseRecord.itemId;
				if (CommonUtils.queryDownloadInfo(resolver, downloadUrl) == null) {
					ContentValues values = new ContentValues();
					values.put("apk_name", baseRecord.apkName);
					String iconUrl = baseRecord.itemName;
					values.put("icon_url", iconUrl);
					int currentBytes = baseRecord.offset;
					values.put("current_bytes", currentBytes);
					String destinationPath = baseRecord.itemCode;
					values.put("destination_path", destinationPath);
					String packageName = baseRecord.packageName;
					values.put("package_name", packageName);
					long startTime = baseRecord.startTime;
					values.put("start_time", startTime);
					int state = baseRecord.state;
					values.put("state", state);
					int totalBytes = baseRecord.limit;
					values.put("total_bytes", totalBytes);
					downloadUrl = baseRecord.itemId;
					values.put("download_url", downloadUrl);
					values.put("reserve", "");
					int completedTime = -1;
					values.put("completed_time", completedTime);
					String downloadFrom = baseRecord.downloadFrom;
					values.put("download_from", downloadFrom);
					ContentResolver contentResolver = this.mContext
							.getContentResolver();
					CommonUtils.insertDownloadRecord(contentResolver, values);
				}
			}
		}
	}

	/**
	 * Upserts by download_url: inserts the full row when none exists for itemId, or else
	 * overwrites every column of the matching row and writes endTime into completed_time.
	 */
	public final void updateRecord(BaseRecord record) {
		if (record != null) {
			if ((record instanceof DownloadInfo)) {
				DownloadInfo baseRecord = (DownloadInfo) record;
				ContentValues values = new ContentValues();
				String apkname = baseRecord.apkName;
				values.put("apk_name", apkname);
				String iconurl = baseRecord.itemName;
				values.put("icon_url", iconurl);
				int offset = baseRecord.offset;
				values.put("current_bytes", offset);
				String itemcode = baseRecord.itemCode;
				values.put("destination_path", itemcode);
				String pkgname = baseRecord.packageName;
				values.put("package_name", pkgname);
				long starttime = baseRecord.startTime;
				values.put("start_time", starttime);
				int state = baseRecord.state;
				values.put("state", state);
				int limit = baseRecord.limit;
				values.put("total_bytes", limit);
				String itemid = baseRecord.itemId;
				values.put("download_url", itemid);
				values.put("reserve", "");
				long endtime = baseRecord.endTime;
				values.put("completed_time", endtime);
				String downfrom = baseRecord.downloadFrom;
				values.put("download_from", downfrom);
				ContentResolver contentResolver = this.mContext
						.getContentResolver();
				String downloadUrl = baseRecord.itemId;
				if (CommonUtils.queryDownloadInfo(contentResolver, downloadUrl) == null) {
					ContentResolver resolver = this.mContext
							.getContentResolver();
					CommonUtils.insertDownloadRecord(resolver, values);
				} else {
					ContentResolver contentResolver2 = this.mContext
							.getContentResolver();
					Uri contentUri = DBProvider.contentUri;
					contentResolver2.update(contentUri, values,
							"download_url=?",
							new String[] { String.valueOf(baseRecord.itemId) });
				}
			}
		}
	}

	/**
	 * Builds the APK path in the external storage root; for example, package com.example.app gives
	 * <external root>/com.example.app.apk.
	 */
	public static String getApkFilePath(String packageName) {
		File baseFile = Environment.getExternalStorageDirectory();
		if (!baseFile.exists()) {
			try {
				baseFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		String env = baseFile.getPath();
		packageName = packageName + ".apk";
		File localFile = new File(env, packageName);
		return localFile.getAbsolutePath();
	}

	public final void deleteRecord(String url) {
		this.mContext.getContentResolver().delete(DBProvider.contentUri,
				"download_url=?", new String[] { String.valueOf(url) });
	}
}
