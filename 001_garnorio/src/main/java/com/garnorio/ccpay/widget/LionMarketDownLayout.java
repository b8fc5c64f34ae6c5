/*
 * Shows one button that downloads, installs or opens a fixed market app package. Its label and
 * visibility come from three sources: the installed package, the APK archive at apkPath, and
 * DownloadManager's current task. The constructor registers the view with ContextListeners,
 * DownloadManager and PackageStateRegistry, so download callbacks relabel the button as a task
 * moves. onFinishInflate binds the button and checks the installed package, and
 * setEntitySimpleAppInfoBean then fills apkPath and picks the label. Clicks read the static
 * entityAppInfo, which every instance shares, and branch on the task state to start, query or
 * re-check the archive through isApkAvailable.
 */
package com.garnorio.ccpay.widget;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnorio.ccpay.bean.AppDetail;
import com.garnorio.ccpay.download.DownloadEventListener;
import com.garnorio.ccpay.download.DownloadManager;
import com.garnorio.ccpay.download.DownloadTask;
import com.garnorio.ccpay.observer.ActivityDestroyListener;
import com.garnorio.ccpay.observer.ContextListeners;
import com.garnorio.ccpay.observer.PackageStateListener;
import com.garnorio.ccpay.observer.PackageStateRegistry;
import com.garnorio.ccpay.request.app.AppInfoRequest;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.ToastUtil;

import java.io.File;

/**
 * 显示下载按钮的布局
 *
 */
public class LionMarketDownLayout extends LinearLayout implements OnClickListener,
        DownloadEventListener, PackageStateListener, ActivityDestroyListener {

    /**
     * Save path for the downloaded APK. It is set by setEntitySimpleAppInfoBean, or by
     * isApkAvailable when still unset, so startDownload expects one of those to have run first.
     */
    private String apkPath;
    /**
     * Package info for the installed market app, or null. checkInstalled only ever sets it, so an
     * earlier value survives a failed lookup, and setEntitySimpleAppInfoBean resets it to null
     * before the label is recomputed.
     */
    private PackageInfo installedInfo;
    TextView downloadButton;
    /**
     * Static, so one value is shared by every instance. onClick and startDownload read it,
     * checkInstalled sends the app info request only while it is null, and onActivityDestroy
     * clears it for all instances.
     */
    static AppDetail entityAppInfo;
    boolean destroyed;

    public LionMarketDownLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Registered against the given context as an ActivityDestroyListener, and also as a
        // download and package state listener, for this view's whole life.
        ContextListeners.getInstance().addListener(context, this);
        DownloadManager.getInstance().addListener(this);
        PackageStateRegistry.getInstance().register(this);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        initView(this);
    }

    private void initView(View rootView)
    {
        downloadButton = (TextView) rootView
                .findViewById(R.id.lion_layout_notice_down_ccpay_btn);
        // The click listener is attached only when the button id is present in the inflated
        // layout.
        if (downloadButton != null)
        {
            downloadButton.setOnClickListener(this);
        }

        // Runs once at inflation and may hide the whole layout or start the app info request.
        checkInstalled();
    }

    public void setEntitySimpleAppInfoBean(AppDetail bean)
    {
        // Cleared so that updateButtonState, through checkInstalled, re-queries the package
        // manager instead of trusting an old result.
        installedInfo = null;

        apkPath = DownloadManager.getInstance().getApkPath(this.getContext(),"com.garnorio.market");

        DownloadTask task = DownloadManager.getInstance().getCurrentTask();
        // An existing task in any state but 3 takes precedence over the bean. The layout is shown
        // with a label taken from the task alone: state 5 gives the continue label, and state 1
        // gives the stop label. State 3, or no task at all, falls through to updateButtonState.
        if (task != null && 3 != task.state)
        {

            String label = null;
            switch (task.state)
            {
                case 4:
                case 5:
                case 6:
                    label = getResources().getString(R.string.lion_text_continue);
                    break;
                default:
                    label = getResources().getString(R.string.lion_text_stop);
                    break;
            }

            setVisibility(View.VISIBLE);
            downloadButton.setText(label);
        } else
        {
            updateButtonState(bean, task);
        }
    }

    /**
     * 根据当前的信息对按钮显示的文本及可见性进行更新
     */
    protected void updateButtonState(AppDetail bean, DownloadTask task)
    {
        // Refreshes installedInfo first, so the branches below see the current install state.
        checkInstalled();

        // A null bean leaves the visibility and label as they were.
        if (bean != null)
        {
            // Reads the archive at apkPath. The first two branches together hide the layout
            // whenever the package is installed, whatever the archive holds.
            PackageInfo unInstallInfo = getUnInstallInfo();
            if (installedInfo != null && unInstallInfo != null)
            {
                // 已经安装则隐藏
                setVisibility(View.GONE);
            } else if (installedInfo != null)
            {
                // 已经安装则隐藏
                setVisibility(View.GONE);
            } else if (unInstallInfo != null)
            {
                // 当待安装版本获取成功但是已安装版本信息未获取到则显示安装
                setVisibility(View.VISIBLE);
                downloadButton.setText(R.string.lion_text_install);
            } else if (task != null && 3 == task.state)
            {
                // Reached when nothing is installed and the archive cannot be parsed, but the task
                // is in state 3. The install label still shows.
                setVisibility(View.VISIBLE);
                downloadButton.setText(R.string.lion_text_install);
            } else
            {
                // Nothing is installed, there is no readable archive and no state-3 task, so a
                // download is offered.
                setVisibility(View.VISIBLE);
                downloadButton.setText(R.string.lion_text_down);
            }
        }
    }

    private void checkInstalled()
    {
        try
        {
            PackageManager packageManager = getContext().getPackageManager();
            // A NameNotFoundException is logged and leaves installedInfo unchanged.
            installedInfo = packageManager.getPackageInfo("com.garnorio.market", 0);
        } catch (NameNotFoundException e)
        {
            e.printStackTrace();
        }

        // An installed package hides the layout. Otherwise the app info request goes out, with
        // LionMarketDownCallback holding this view, but only while the shared entityAppInfo is
        // still null.
        if (installedInfo != null)
        {
            setVisibility(View.GONE);
        } else if (entityAppInfo == null)
        {
            AppInfoRequest appInfoRequest = new AppInfoRequest(getContext(), new LionMarketDownCallback(this));
            appInfoRequest.execute();
        }
    }

    private PackageInfo getUnInstallInfo()
    {
        PackageInfo unInstallInfo = null;
        try
        {
            PackageManager packageManager = getContext().getPackageManager();
            // Parses the APK file without installing it. A file that cannot be parsed gives null,
            // and any exception is logged and also gives null; callers treat null as "no usable
            // archive".
            unInstallInfo = packageManager.getPackageArchiveInfo(apkPath,
                    PackageManager.GET_ACTIVITIES);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return unInstallInfo;
    }

    /**
     * These download callbacks relabel the button for any task DownloadManager reports, without
     * checking which task it is. Start, progress and waiting show stop; finish shows install;
     * error and pause show continue with a toast; cancel changes nothing.
     */
    @Override
    public void onDownloadStart(DownloadTask task)
    {
        downloadButton.setText(R.string.lion_text_stop);
    }

    @Override
    public void onDownloadProgress(DownloadTask task)
    {
        downloadButton.setText(R.string.lion_text_stop);
    }

    @Override
    public void onDownloadWaiting(DownloadTask task)
    {
        downloadButton.setText(R.string.lion_text_stop);
    }

    @Override
    public void onDownloadFinish(DownloadTask task)
    {
        downloadButton.setText(R.string.lion_text_install);
    }

    @Override
    public void onDownloadCancel(DownloadTask task)
    {
    }

    @Override
    public void onDownloadError(DownloadTask task, String msg)
    {
        downloadButton.setText(R.string.lion_text_continue);
        ToastUtil.showLongToast(getContext(), msg);
    }

    @Override
    public void onDownloadPause(DownloadTask task)
    {
        downloadButton.setText(R.string.lion_text_continue);
        ToastUtil.showLongToast(getContext(),
                getResources().getString(R.string.lion_toast_download_pause));
    }

    @Override
    public void onClick(View v)
    {
        // Does nothing until entityAppInfo has both a package name and a download URL, since
        // startDownload sends both.
        if (entityAppInfo == null || TextUtils.isEmpty(entityAppInfo.packageName)
                || TextUtils.isEmpty(entityAppInfo.downloadUrl))
        {

            return;
        }

        DownloadTask task = DownloadManager.getInstance().getCurrentTask();
        // With a current task, the action follows its state. State 3 re-checks the archive; states
        // 1 and 2 ask DownloadManager for the state; states 4, 5, 6 and -1 start the download; any
        // other state does nothing.
        if (task != null)
        {
            switch (task.state)
            {
                case 3:
                    // When isApkAvailable returns true it has already installed, launched or
                    // restarted. False means neither the file nor the install exists, so a toast
                    // is shown and the task is cancelled and started again.
                    if (!isApkAvailable())
                    {
                        ToastUtil.showLongToast(getContext(), getResources()
                                .getString(R.string.lion_toast_apk_is_not_exist));

                        // apk不可用，则重新下载
                        cancelAndStart();
                    }
                    break;
                case 1:
                    queryDownloadState();
                    break;
                case 2:
                    queryDownloadState();
                    break;
                case 4:
                    // 开始
                    startDownload();
                    break;
                case 5:
                    // 开始
                    startDownload();
                    break;
                case 6:
                    // 开始
                    startDownload();
                    break;
                case -1:
                    // 开始
                    startDownload();
                    break;
                default:

                    break;
            }
        } else if (entityAppInfo != null)
        {
            // 没有下载任务时，判断apk是否存在或者是否已经安装，不可用则重新下载
            if (!isApkAvailable())
            {
                // Without any task the same check decides, and a false result starts a new
                // download.
                cancelAndStart();
            }
        }
    }

    /**
     * 判断apk是否可用
     */
    protected boolean isApkAvailable()
    {
        // Fills apkPath lazily in case setEntitySimpleAppInfoBean has not run.
        if (apkPath == null)
        {
            apkPath = DownloadManager.getInstance().getApkPath(getContext(), "com.garnorio.market");
        }
        // Returns false only when the file is absent and the package is not installed; every other
        // path acts and then returns true.
        if (new File(apkPath).exists() || installedInfo != null)
        {

            PackageInfo unInstallInfo = getUnInstallInfo();
            // Installed, with the archive missing or older. Example: installed versionCode 10 and
            // archive 8 land here. If the server's versionCode is 12 the APK is downloaded again;
            // at 10 or lower the installed app is launched.
            if (installedInfo != null
                    && (unInstallInfo == null || unInstallInfo.versionCode < installedInfo.versionCode))
            {
                // 已安装,且待安装版本信息获取失败或者待安装版本号小于已安装版本号
                if (entityAppInfo != null
                        && entityAppInfo.versionCode > installedInfo.versionCode)
                {
                    // 重新下载
                    startDownload();
                } else
                {
                    // 打开
                    if (!AppConfigUtils
                            .launchApp(getContext(), entityAppInfo.packageName))
                    {
                        ToastUtil.showLongToast(
                                getContext(),
                                getResources()
                                        .getString(R.string.lion_toast_open_fail));
                    }
                }
            } else
            {
                // Reached when nothing is installed, or when the archive's versionCode is at least
                // the installed one. A parsable archive goes to the installer; otherwise the APK
                // is downloaded again.
                if (unInstallInfo != null)
                {
                    // 待安装版本可用，则安装
                    CommonUtils.installApk(getContext(), apkPath);
                } else
                {
                    // 待安装版本不可用，则重新下载
                    startDownload();
                }
            }
        } else
        {
            return false;
        }

        return true;
    }

    protected void cancelAndStart()
    {
        // 取消下载任务
        stopDownloadTask();

        // 开始下载
        startDownload();
    }

    /**
     * 取消当前的下载
     */
    protected void stopDownloadTask()
    {
        // Cancelling first drops the manager's current download before startDownload submits a new
        // one.
        DownloadManager.getInstance().cancelDownload();
    }

    /**
     * 开始下载
     */
    private void startDownload()
    {
        // Only the package name, URL, icon and size come from entityAppInfo; the entry name and
        // version are sent empty.
        String entryName = "";
        String packageName = entityAppInfo.packageName;
        String downloadUrl = entityAppInfo.downloadUrl;
        String iconUrl = entityAppInfo.icon;
        String savePath = apkPath;
        String version = "";
        int downloadSize = (int) entityAppInfo.downloadSize;

        DownloadManager.getInstance().startDownloadTask(entryName, packageName,
                downloadUrl, iconUrl, savePath, version, downloadSize);
    }

    /**
     * 查询当前下载任务的状态
     */
    protected void queryDownloadState()
    {
        // The result comes back through LionMarketDownStateListener, which holds this view, and
        // the query is keyed by the download URL.
        if (entityAppInfo != null)
            DownloadManager.getInstance().queryState(entityAppInfo.downloadUrl,
                    new LionMarketDownStateListener(this));
    }

    @Override
    public void onActivityDestroy()
    {
        destroyed = true;
        PackageStateRegistry.getInstance().unregister(this);
        DownloadManager.getInstance().removeListener(this);

        // Because the field is static, this resets it for every instance and lets the next
        // checkInstalled send a fresh app info request.
        entityAppInfo = null;
        if (downloadButton != null)
        {
            downloadButton.setOnClickListener(null);
            downloadButton = null;
        }
    }

}
