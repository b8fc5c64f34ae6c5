/*
 * Runs one resumable HTTP download into a file and keeps its content provider row in step. The
 * constructor creates or refreshes the row with state 2 and sends the wait event. execute, called
 * on a DownloadWorker thread, resumes from the file's length, checks free space, streams the body
 * and records progress, completion, pause or failure. Events go through DownloadDispatcher. When a
 * Handler was given they are posted to it, so listeners run on its thread; otherwise they are
 * called on the worker thread. stop and setLayoutHolder clear the running flag that the read loop
 * checks.
 */
package com.garnorio.ccpay.download;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.util.Log;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.model.DownloadInfo;
import com.garnorio.ccpay.request.PrioritizedTask;
import com.garnorio.ccpay.widget.LionMarketDownLayout;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DownloadTask extends PrioritizedTask {
	private Handler mHandler;
	private Context mContext;

	/**
	 * 软件名称
	 */
	private String apkName;
	/**
	 * 包名
	 */
	private String packageName;
	// 下载链接
	private String downloadUrl;
	// 图标链接
	private String iconUrl;
	// 文件存储路径
	private String destinationPath;
	// 源头
	private String downloadFrom;
	// 总长度
	private long totalBytes;

	// 是不是已经存在
	private boolean existing;

	/**
	 * Cleared by stop or setLayoutHolder from another thread; execute checks it before it starts
	 * and before each read.
	 */
	private boolean running = true;
	// 是不是开始了没
	private boolean started = false;

	DownloadDispatcher dispatcher;
	/**
	 * Set only through setLayoutHolder; if it is present after a stop, execute restores its button
	 * together with the pause event.
	 */
	LayoutHolder layoutHolder;

	public DownloadTask(Context context, Handler handler, String label,
			String pkgName, String url, String iconUrl2, String savePath,
			String downFrom, long length, DownloadDispatcher dispatcher) {
		mContext = context;
		mHandler = handler;
		apkName = label;
		packageName = pkgName;
		totalBytes = length;
		downloadUrl = url;
		iconUrl = iconUrl2;
		destinationPath = savePath;
		downloadFrom = downFrom;
		this.dispatcher = dispatcher;

		// A URL with no row gets a fresh one, and any leftover file at the save path is deleted so
		// the download starts at byte 0. A URL that has a row keeps its offset and only goes back
		// to state 2.
		DownloadInfo localDownloadTask = CommonUtils.queryDownloadInfo(
				mContext.getContentResolver(), this.downloadUrl);
		if (localDownloadTask == null) {
			existing = false;
			localDownloadTask = new DownloadInfo();
			localDownloadTask.apkName = this.apkName;
			localDownloadTask.packageName = this.packageName;
			localDownloadTask.startTime = (System.currentTimeMillis() / 1000L);
			localDownloadTask.offset = 0;
			localDownloadTask.limit = (int) this.totalBytes;
			localDownloadTask.itemId = this.downloadUrl;
			localDownloadTask.itemName = this.iconUrl;
			localDownloadTask.itemCode = this.destinationPath;
			localDownloadTask.downloadFrom = this.downloadFrom;
			localDownloadTask.state = 2;
			new File(localDownloadTask.itemCode).delete();
			DownloadManager.getInstance(this.mContext).insertRecord(
					localDownloadTask);
		} else {
			existing = true;
			localDownloadTask.state = 2;
			DownloadManager.getInstance(this.mContext).updateRecord(
					localDownloadTask);
		}
		if (dispatcher != null) {
			if (mHandler != null) {
				mHandler.post(new WaitNotifier(this, localDownloadTask));
			} else {
				dispatcher.onDownloadWait(localDownloadTask);
			}
		}
	}

	/**
	 * Writes the record before notifying, so the row already holds the failure state when
	 * listeners are called.
	 */
	private void notifyFailed(DownloadInfo info, String message) {
		DownloadManager.getInstance(mContext).updateRecord(info);
		if (dispatcher != null) {
			if (mHandler != null) {
				mHandler.post(new FailedNotifier(this, info, message));
			} else {
				dispatcher.onDownloadFailed(info, message);
			}
		}
	}

	@Override
	public final boolean execute() {
		// Returning here lets stopTask cancel a queued task, because stop clears running before
		// the worker reaches it.
		if (!this.running)
			return false;
		this.started = true;
		DownloadInfo localTask = CommonUtils.queryDownloadInfo(
				mContext.getContentResolver(), this.downloadUrl);
		if (localTask == null) {
			localTask = new DownloadInfo();
			localTask.apkName = this.apkName;
			localTask.packageName = this.packageName;
			localTask.startTime = (System.currentTimeMillis() / 1000L);
			localTask.offset = 0;
			localTask.limit = (int) this.totalBytes;
			localTask.itemId = this.downloadUrl;
			localTask.itemName = this.iconUrl;
			localTask.itemCode = this.destinationPath;
			localTask.downloadFrom = this.downloadFrom;
			localTask.state = 2;
			new File(localTask.itemCode).delete();
		} else if (localTask.state == 3) {
			localTask.offset = 0;
			localTask.state = 2;
			new File(localTask.itemCode).delete();
		}

		// 存储路径改变时从头重新下载
		if (!this.destinationPath.equals(localTask.itemCode)) {
			localTask.offset = 0;
			localTask.state = 2;
		}

		InputStream inputStream = null;
		RandomAccessFile localRandomAccessFile = null;
		try {
			File localFile = new File(localTask.itemCode);
			if (!localFile.exists())
				localFile.createNewFile();
			// The resume point is the number of bytes already on disk, and a file at least
			// totalBytes long restarts at 0. For example, with a total of 1000, a 400-byte file
			// requests from byte 400, but a 1000-byte file requests from 0.
			int j = (int) localFile.length();
			int k = j;
			if (k >= totalBytes)
				k = 0;
			localTask.offset = k;

			Context context = mContext;
			long FreeSpaceSize = 0;
			// 判断是否安装有SD卡
			boolean isExist = Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState());

			if (isExist) {
				String path = "";
				if (Build.VERSION.SDK_INT < 17) {
					path = Environment.getExternalStorageDirectory()
							.getAbsolutePath();
				} else {
					path = "/sdcard";
				}
				// 获取SD卡存储信息
				File file = new File(path);
				StatFs fFileStats = new StatFs(file.getPath());
				long SDBlocks = fFileStats.getBlockSize();
				long mSBlocks = fFileStats.getAvailableBlocks();
				FreeSpaceSize = (SDBlocks * mSBlocks);
			} else {
				// 获取内部手机的存储空间信息
				File appDir = Environment.getDataDirectory();
				StatFs fFileStats = new StatFs(appDir.getPath());
				long SDBlocks = fFileStats.getBlockSize();
				long mSBlocks = fFileStats.getAvailableBlocks();
				FreeSpaceSize = (SDBlocks * mSBlocks);
			}
			// Free space (block size times available blocks) must be larger than the remaining
			// bytes. For example, with a 10 MB total and 4 MB on disk, the task fails with state 6
			// unless more than 6 MB is free.
			if (FreeSpaceSize <= (totalBytes - k)) {
				localTask.state = 6;
				notifyFailed(localTask, "");
				return false;
			}

			// Spaces are replaced with %20 because java.net.URL does not escape them.
			URL localURL = new URL(localTask.itemId.replaceAll(" ", "%20"));
			HttpURLConnection localHttpURLConnection = (HttpURLConnection) localURL
					.openConnection();
			HttpURLConnection.setFollowRedirects(true);
			localHttpURLConnection.setConnectTimeout(5 * 1000);
			localHttpURLConnection.setRequestMethod("GET");
			localHttpURLConnection
					.setRequestProperty(
							"Accept",
							"image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
			localHttpURLConnection.setRequestProperty("Accept-Language", "");
			localHttpURLConnection.setRequestProperty("Referer",
					this.downloadUrl);
			localHttpURLConnection.setRequestProperty("Charset", "UTF-8");
			localHttpURLConnection.setRequestProperty("Range", "bytes=" + k
					+ "-");
			localHttpURLConnection
					.setRequestProperty("User-Agent",
							"Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
			localHttpURLConnection.setRequestProperty("Connection",
					"Keep-Alive");
			inputStream = localHttpURLConnection.getInputStream();
			// A server that ignores the Range header sends the whole file, so it is written from the start.
			if (localHttpURLConnection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL)
				localTask.offset = k = 0;
			// This write still stores state 2. State 1 is set only on the in-memory record below
			// and reaches the provider with the first progress write.
			DownloadManager.getInstance(mContext).updateRecord(localTask);
			if (dispatcher != null) {
				if (mHandler != null) {
					mHandler.post(new StartNotifier(this, localTask));
				} else {
					dispatcher.onDownloadStart(localTask);
				}
			}
			byte[] arrayOfByte = new byte[16384];
			localRandomAccessFile = new RandomAccessFile(localFile, "rw");
			// Writing continues at k, which is 0 if the server ignored the range.
			localRandomAccessFile.seek(k);
			localTask.state = 1;
			long l = System.currentTimeMillis();
			int i = 0;
			while ((running) && ((i = inputStream.read(
					arrayOfByte, 0, arrayOfByte.length)) != -1)) {
				if (!running)
					continue;
				localRandomAccessFile.write(arrayOfByte, 0, i);
				localTask.offset += i;
				long now = System.currentTimeMillis();
				// Progress is throttled: the row and the listeners are updated at most once per
				// 750 ms, not after every 16 KB buffer.
				if (now - l >= 750L) {
					DownloadManager.getInstance(mContext).updateRecord(
							localTask);
					if (dispatcher != null) {
						if (mHandler != null) {
							// The posted record is the same object this loop keeps changing, so a
							// listener sees the offset as it is when the runnable runs, not when
							// it was posted.
							mHandler.post(new ProgressNotifier(this, localTask));
						} else {
							dispatcher.onDownloadProgress(localTask);
						}
					}
					l = now;
				}
			}
			// If running was cleared, the task was stopped and the row gets state 4. If stopTask
			// passed a layout holder, its button is restored along with the pause event, on the
			// Handler's thread when there is one.
			if (!running) {
				localTask.state = 4;
				DownloadManager.getInstance(mContext).updateRecord(localTask);
				if (layoutHolder != null) {
					if (mHandler != null) {
						mHandler.post(new LayoutPauseNotifier(this, localTask));
					} else {
						layoutHolder.restoreButton();
						if (dispatcher != null) {
							dispatcher.onDownloadPaused(localTask);
						}
					}
				} else if (dispatcher != null) {
					if (mHandler != null) {
						mHandler.post(new PauseNotifier(this, localTask));
					} else {
						dispatcher.onDownloadPaused(localTask);
					}
				}
			} else {
				// Reaching the end of the stream with running still set means success: the end
				// time is stored in seconds and the state becomes 3.
				localTask.endTime = (System.currentTimeMillis() / 1000L);
				localTask.state = 3;
				DownloadManager.getInstance(mContext).updateRecord(localTask);
				if (dispatcher != null) {
					if (mHandler != null) {
						mHandler.post(new EndNotifier(this, localTask));
					} else {
						dispatcher.onDownloadEnd(localTask);
					}
				}
			}
			localRandomAccessFile.close();
			inputStream.close();
			return false;
		} catch (Exception localException) {
			Log.v("TAG", "" + localException.getMessage());
			// Any exception is stored as state 5 and reported with an empty message. This includes
			// a failed connection, or an HTTP error status that makes getInputStream throw.
			localTask.state = 5;
			notifyFailed(localTask, "");
			try {
				if (localRandomAccessFile != null)
					localRandomAccessFile.close();
				if (inputStream != null)
					inputStream.close();
			} catch (Exception closeException) {
			}
		}
		return false;
	}

	public final Handler getHandler() {
		return this.mHandler;
	}

	@Override
	public final int getPriority() {
		return 2;
	}

	public final boolean isExisting() {
		return this.existing;
	}

	public final boolean isStarted() {
		return this.started;
	}

	/**
	 * Besides storing the holder, this disables and blanks the button unless the layout is
	 * released, and it stops the task. stopTask uses it for a task already inside execute.
	 */
	public final void setLayoutHolder(LayoutHolder layoutHolder) {
		this.layoutHolder = layoutHolder;
		if (this.layoutHolder != null) {
			if (!LionMarketDownLayout.isReleased(this.layoutHolder.layout)) {
				LionMarketDownLayout.getDownButton(this.layoutHolder.layout)
						.setClickable(false);
				LionMarketDownLayout.getDownButton(this.layoutHolder.layout)
						.setText("");
			}
		}
		this.running = false;
	}

	public final void stop() {
		this.running = false;
	}
}
