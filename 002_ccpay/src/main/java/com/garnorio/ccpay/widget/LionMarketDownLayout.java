/*
 * Drives one button that downloads, resumes, pauses, installs or opens the fixed market package
 * described by an AppVersion. setEntitySimpleAppInfoBean picks the visibility and label from three
 * things: the download task for appInfo.downloadUrl, the installed package info and the APK parsed
 * from marketApkPath. After that, download callbacks and package add or remove events update the
 * label, and each click acts on the task state found at that moment. The constructor registers
 * with ContextListeners, DownloadManager and PackageObserver. release() unregisters the last two
 * and drops appInfo and the button, after which download callbacks no longer match.
 */
package com.garnorio.ccpay.widget;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.download.DownloadListener;
import com.garnorio.ccpay.download.DownloadManager;
import com.garnorio.ccpay.download.LayoutHolder;
import com.garnorio.ccpay.observer.ContextListeners;
import com.garnorio.ccpay.event.DownloadStateListener;
import com.garnorio.ccpay.observer.PackageObserver;
import com.garnorio.ccpay.observer.Releasable;
import com.garnorio.ccpay.model.AppVersion;
import com.garnorio.ccpay.model.DownloadInfo;
import com.garnorio.ccpay.sdk.CCPaySdkApplicationUtils;
import com.garnorio.ccpay.util.ToastUtils;

import java.io.File;

/**
 * Banner offering the "com.garnorio.market" package. Its label follows the download task for
 * appInfo.downloadUrl, whether that package is installed, and whether its APK exists at
 * marketApkPath.
 */
public class LionMarketDownLayout extends LinearLayout
		implements View.OnClickListener, DownloadListener, DownloadStateListener, Releasable {
	/**
	 * The target app. It is null until setEntitySimpleAppInfoBean runs and again after release();
	 * while it is null, contains() matches nothing and clicks do nothing.
	 */
	private AppVersion appInfo;
	/**
	 * Installed info for the fixed market package, or null when it is not installed; it is reset
	 * at each setEntitySimpleAppInfoBean call before the lookup.
	 */
	private PackageInfo marketPackageInfo;
	/**
	 * The APK path DownloadManager gives for the fixed market package; it stays null until
	 * setEntitySimpleAppInfoBean runs.
	 */
	private String marketApkPath;
	private TextView downButton;
    /**
     * Set only by release() and read through isReleased().
     */
    private boolean released;

	public LionMarketDownLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Listeners are registered at construction; release() later undoes the download and
		// package registrations.
		ContextListeners.getInstance().addListener(context, this);
		DownloadManager.getInstance(getContext()).addListener(this);
        PackageObserver.getInstance().register(this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The button is looked up by resource name, so the inflated layout must contain that id
		// for clicks to be wired.
		downButton = (TextView) findViewById(ToastUtils.getResourceId(getContext(), "layout_notice_down_ccpay_btn", "id"));
        if ( downButton != null ) {
            downButton.setOnClickListener(this);
        }

		// Hides the banner at once if the market package is already installed.
		loadMarketPackageInfo();
	}

    public void setEntitySimpleAppInfoBean(AppVersion appInfo) {
        // Cleared first so that a failed lookup below leaves null rather than a stale install.
        marketPackageInfo = null;
		this.appInfo = appInfo;
		DownloadManager.getInstance(getContext());
		marketApkPath = DownloadManager.getApkFilePath("com.garnorio.market");
		DownloadInfo downloadInfo = DownloadManager.getInstance(getContext())
				.queryTask(appInfo.downloadUrl);
		String text;
		// With no task, or a task in state 3, the choice rests on install and APK state. If the
		// package is installed, the banner is hidden whether or not an APK parses. Otherwise a
		// parsable APK shows the install label, and failing that, state 3 shows install and no
		// task shows download.
		if (downloadInfo == null || 3 == downloadInfo.state) {
			loadMarketPackageInfo();
			if (appInfo != null) {
				String pkgName = appInfo.packageName;
				PackageInfo marketArchiveInfo = getMarketArchiveInfo();
				if (marketPackageInfo != null &&
						marketArchiveInfo != null) {
					setVisibility(View.GONE);
				} else if (marketPackageInfo != null) {
					setVisibility(View.GONE);
				} else if (marketArchiveInfo != null) {
					setVisibility(View.VISIBLE);
					downButton.setText("安装");
				} else {
					if (downloadInfo != null && 3 == downloadInfo.state) {
						setVisibility(View.VISIBLE);
						downButton.setText("安装");
					} else {
						setVisibility(View.VISIBLE);
						downButton.setText("下载");
					}
				}
			}
		} else {
			// Every other task state keeps the banner visible. States 4, 5 and 6 show the continue
			// label and any other state shows pause, so state 1, for example, shows pause.
			switch (downloadInfo.state) {
				case 4:
					text = "继续";
					break;
				case 5:
					text = "继续";
					break;
				case 6:
					text = "继续";
					break;
				default:
					text = "暂停";
			}
			setVisibility(View.VISIBLE);
			downButton.setText(text);
		}
	}

	/**
	 * Looks up the fixed market package with no extra flags; a NameNotFoundException leaves the
	 * field unchanged and is only printed.
	 */
	private void loadMarketPackageInfo() {
		try {
			marketPackageInfo = getContext().getPackageManager()
					.getPackageInfo("com.garnorio.market", 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		if (marketPackageInfo != null) {
			setVisibility(View.GONE);
		}
	}

	/**
	 * Parses the APK at marketApkPath; it gives null when the file is absent or unreadable, and
	 * any exception also yields null.
	 */
	private PackageInfo getMarketArchiveInfo() {
		PackageInfo marketArchiveInfo = null;
		try {
			marketArchiveInfo = getContext().getPackageManager()
					.getPackageArchiveInfo(marketApkPath,
							PackageManager.GET_ACTIVITIES);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return marketArchiveInfo;
	}

	@Override
	public void onDownloadWait(DownloadInfo downloadInfo) {
		// Each download callback first checks contains(), so only events for appInfo.downloadUrl
		// change the label.
		if (contains(downloadInfo.itemId)) {
			downButton.setText("暂停");
		}

	}

	@Override
	public void onDownloadStart(DownloadInfo downloadInfo) {
		if (contains(downloadInfo.itemId)) {
			downButton.setText("暂停");
		}

	}

	@Override
	public void onDownloadProgress(DownloadInfo downloadInfo) {
		if (contains(downloadInfo.itemId)) {
			downButton.setText("暂停");
		}

	}

	@Override
	public void onDownloadEnd(DownloadInfo downloadInfo) {
		if (contains(downloadInfo.itemId)) {
			downButton.setText("安装");
		}

	}

	@Override
	public void onDownloadFailed(DownloadInfo downloadInfo, String reason) {
		if (contains(downloadInfo.itemId)) {
			downButton.setText("继续");
			// A failure also shows its reason as a long toast, besides setting the continue label.
			ToastUtils.showLongToast(getContext(), reason);
		}

	}

	@Override
	public void onDownloadPaused(DownloadInfo downloadInfo) {
		if (contains(downloadInfo.itemId)) {
			downButton.setText("继续");
			ToastUtils.showLongToast(getContext(), "下载被暂停~");
		}

	}

	@Override
	public boolean contains(String url) {
		// Matches the task id against appInfo.downloadUrl; with appInfo null nothing matches,
		// which keeps callbacks off the button after release().
		if (appInfo != null && appInfo.downloadUrl.equals(url)) {
			return true;
		}
		return false;
	}

	@Override
	public void onClick(View view) {
		// A click needs appInfo with a non-empty package name and download URL, and the task state
		// is queried fresh on each click.
		if (appInfo != null && !TextUtils.isEmpty(appInfo.packageName) &&
				!TextUtils.isEmpty(appInfo.downloadUrl)) {
			DownloadInfo downloadInfo = DownloadManager.getInstance(getContext()).queryTask(appInfo.downloadUrl);
			if (downloadInfo != null) {
				// States -1, 4, 5 and 6 queue the download again, and states 1 and 2 call
				// addDownloadListener. State 3 opens or installs; if neither the APK nor the
				// install exists, it shows a toast, deletes the record and queues the download
				// again. Any other state does nothing.
				switch (downloadInfo.state) {
					case -1:
						addDownloadTask();
						break;
					case 1:
						addDownloadListener();
						break;
					case 2:
						addDownloadListener();
						break;
					case 3:
						if (!tryOpenOrInstall()) {
							ToastUtils.showLongToast(getContext(), "安装包不存在，请重新下载~");
							stopAndAddTask();
						}
						break;
					case 4:
						addDownloadTask();
						break;
					case 5:
						addDownloadTask();
						break;
					case 6:
						addDownloadTask();
						break;
				}
			} else if (appInfo != null) {
				// With no task at all, it opens or installs when it can; otherwise it deletes any
				// record and queues a fresh download.
				if (!tryOpenOrInstall()) {
					stopAndAddTask();
				}
			}
		}

	}

	/**
	 * 尝试打开应用或安装apk
	 */
	private boolean tryOpenOrInstall() {
		boolean result = false;
		// Returns false, doing nothing, only when the APK file is missing and the package is not
		// installed. Every other path returns true, even when it ends up queueing a download.
		if (new File(marketApkPath).exists() || marketPackageInfo != null) {
			result = true;
			String pkgName = appInfo.packageName;
			PackageInfo marketArchiveInfo = getMarketArchiveInfo();
			if (marketPackageInfo != null) {
				// Worked case with installed versionCode 10: an APK of version 12 or 10 is
				// installed. With APK version 8 or no APK, an appInfo.versionCode of 11 queues a
				// download, while an appInfo.versionCode of 10 launches the app.
				if (marketArchiveInfo != null && marketArchiveInfo.versionCode >= marketPackageInfo.versionCode) {
					CommonUtils.installApk(getContext(), marketApkPath);
				} else {
					// 比较待下载版本与已安装版本
					if (appInfo != null && appInfo.versionCode > marketPackageInfo.versionCode) {
						addDownloadTask();
					} else {
						boolean opened = false;
						Intent intent = getContext()
								.getPackageManager()
								.getLaunchIntentForPackage(appInfo.packageName);
						if (intent != null) {
							// FLAG_ACTIVITY_NEW_TASK lets startActivity work even if the view's
							// context is not an Activity.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							getContext().startActivity(intent);
							opened = true;
						}
						if (!opened) {
							ToastUtils.showLongToast(getContext(), "打开失败~");
						}
					}
				}
			} else if (marketArchiveInfo != null) {
				CommonUtils.installApk(getContext(), marketApkPath);
			} else {
				// The APK file exists but does not parse and nothing is installed, so the package
				// is downloaded again.
				addDownloadTask();
			}
		}
		return result;
	}

	private void stopAndAddTask() {
		// Drops the download record for the URL before queueing it again.
		DownloadManager.getInstance(getContext()).deleteRecord(appInfo.downloadUrl);
		addDownloadTask();
	}

	private void addDownloadTask() {
		// Passes marketApkPath as the target path, the same path that getMarketArchiveInfo and
		// tryOpenOrInstall read; the size is cast to int.
		CCPaySdkApplicationUtils.addDownloadTask("ccplay", appInfo.packageName, appInfo.downloadUrl,
				appInfo.icon, marketApkPath, "", (int)appInfo.downloadSize);
	}

	private void addDownloadListener() {
		if (appInfo != null) {
			// Calls stopTask for the URL with a LayoutHolder wrapping this view; it is used for
			// task states 1 and 2.
			DownloadManager.getInstance(getContext()).stopTask(appInfo.downloadUrl, new LayoutHolder(this));
		}
	}

	@Override
	public final void onPackageInstalled(String packageName) {
		// Installing or removing the package named by appInfo reruns setEntitySimpleAppInfoBean to
		// refresh the visibility and label.
		if (appInfo != null && appInfo.packageName.equals(packageName)) {
			setEntitySimpleAppInfoBean(appInfo);
		}

	}

	@Override
	public final void onPackageRemoved(String packageName) {
		if (appInfo != null && appInfo.packageName.equals(packageName)) {
			setEntitySimpleAppInfoBean(appInfo);
		}

	}

	@Override
	public final void release() {
        // Stops package and download callbacks and drops appInfo and the button; the
        // ContextListeners registration is left as it is.
        released = true;
		PackageObserver.getInstance().unregister(this);
        DownloadManager.getInstance(getContext()).removeListener(this);
		appInfo = null;
		if ( downButton != null ) {
			downButton.setOnClickListener(null);
			downButton = null;
		}
	}

	/**
	 * Static accessors for the released flag and the button; the button is null after release().
	 */
	public static boolean isReleased(LionMarketDownLayout layout) {
		return layout.released;
	}

	public static TextView getDownButton(LionMarketDownLayout layout) {
		return layout.downButton;
	}

}
