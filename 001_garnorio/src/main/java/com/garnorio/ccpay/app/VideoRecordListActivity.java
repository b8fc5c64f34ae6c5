/*
 * Lists recorded .mp4 files with play, share and delete actions. onContextReady starts a
 * VideoScanTask on a new thread that reads the video folder and calls sort, which orders newest
 * first and posts a VideoListUpdateTask to fill videoList a second later. The adapter is given the
 * ThumbnailThread, whose loop calls createThumbnail to cache a frame as JPEG and loadThumbnail to
 * show it on the UI thread. onReleaseContentResources stops that loop and drops views, adapter and
 * list.
 */
package com.garnorio.ccpay.app;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.ListView;

import com.garnorio.ccpay.adapter.ListItemAdapter;
import com.garnorio.ccpay.adapter.LocalVideoActionListener;
import com.garnorio.ccpay.adapter.LocalVideoAdapter;
import com.garnorio.ccpay.app.base.BaseLoadingFragmentActivity;
import com.garnorio.ccpay.bean.ImageItemHolder;
import com.garnorio.ccpay.dialog.NoticeDialog;
import com.garnorio.ccpay.sdk.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 视频列表
 */
public class VideoRecordListActivity extends BaseLoadingFragmentActivity
		implements OnScrollListener, LocalVideoActionListener {

	private ListView listView;
	/**
	 * adapter and videoList are package-visible so VideoListUpdateTask can fill the list and
	 * refresh the adapter.
	 */
	ListItemAdapter adapter;
	List videoList;
	public ThumbnailThread thumbnailThread;

	private NoticeDialog noticeDialog;

	@Override
	protected int getLayoutId() {
		return R.layout.lion_layout_listview;
	}

	@Override
	protected int getLoadingLayoutId() {
		return R.id.lion_layout_listview;
	}

	@Override
	protected void initContentLayout() {
		// Thread.start throws if called twice on one instance, so this method must run only once
		// while thumbnailThread is set.
		if (thumbnailThread == null) {
			thumbnailThread = new ThumbnailThread(this);// 视频缩略图获取线程
		}
		thumbnailThread.start();

		videoList = new ArrayList();
		adapter = new LocalVideoAdapter(mContext, videoList, this,
				thumbnailThread);

		listView = (ListView) findViewById(R.id.lion_layout_listview);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);

	}

	@Override
	protected void initListeners() {
		super.initListeners();

		setTitle(R.string.lion_text_video_list);
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open adapter menu; the screen goes back only when dismissMenu
		// reports nothing to close.
		boolean needDismiss = adapter != null && adapter.dismissMenu();
		if (!needDismiss) {
			super.onBackPressed(); // 返回上一级
		}
	}

	@Override
	public void onDelete(ImageItemHolder imageItemHolder) {
		// Any earlier notice dialog is dismissed first so noticeDialog holds at most one;
		// confirming runs VideoRecordDeleteListener for this holder.
		dismissNoticeDialog();
		noticeDialog = new NoticeDialog(mContext);
		noticeDialog.setContent(getString(R.string.lion_dlg_video_notice));
		noticeDialog.setSureListener(new VideoRecordDeleteListener(this, imageItemHolder));
		noticeDialog.show();
	}

	final void dismissNoticeDialog() {
		if (noticeDialog != null) {
			noticeDialog.dismiss();
			noticeDialog = null;
		}
	}

	@Override
	public void onPost(ImageItemHolder imageItemHolder) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("video/*");
		File file = new File(imageItemHolder.name);
		Uri uri = Uri.fromFile(file);
		shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
		shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(Intent.createChooser(shareIntent,
				getString(R.string.lion_text_choice)));
	}

	@Override
	public void onContextReady(Context context) {
		new Thread(new VideoScanTask(this)).start();
	}

	protected void showNoDataTip() {
		showMessage(getString(R.string.lion_text_video_no_data));
	}

	final void sort(List newList) {
		// Sorting uses ModifiedTimeComparator, newest first; the update is posted even for an
		// empty list so the no-data tip can appear.
		if (!newList.isEmpty()) {
			Collections.sort(newList, new ModifiedTimeComparator(this));
		}
		postRunnableDelayed(new VideoListUpdateTask(this, newList), 1000L);
	}

	@Override
	public void onPlay(ImageItemHolder imageItemHolder) {
		// Failures starting a player, such as no app handling video/mp4, are caught and ignored,
		// so the tap does nothing.
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(new File(imageItemHolder.name)), "video/mp4");
			startActivity(intent);
		} catch (Exception e) {
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// The adapter is put offline while the list is touched or flinging and back online once
		// scrolling stops.
		case OnScrollListener.SCROLL_STATE_IDLE:
			adapter.setOffline(false);
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			adapter.setOffline(true);
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
			adapter.setOffline(true);
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	public void loadThumbnail(ImageView imageView, String key, String value) {
		postRunnable(new ThumbnailSetTask(this, imageView, key, value));
	}

	@SuppressLint("NewApi")
	protected void createThumbnail(String key, String value) {

		// value is the MD5 of the video path from VideoScanTask, so each video maps to one cache
		// file; an existing file is reused without extracting a frame.
		File cacheFile = new File(getCacheDir(), value);
		if (!cacheFile.exists() && Build.VERSION.SDK_INT >= 10) {
			try {
				MediaMetadataRetriever mmr = new MediaMetadataRetriever();
				mmr.setDataSource(key);
				Bitmap bitmap = mmr.getFrameAtTime();
				if (bitmap == null) {
					return;
				}
				FileOutputStream out = new FileOutputStream(cacheFile);
				bitmap.compress(CompressFormat.JPEG, 100, out);
				out.close();
				bitmap.recycle();
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onToggle(int position) {
		// Converts the adapter position to a child index, e.g. position 7 with first visible 5
		// gives child 2.
		View childAt = listView.getChildAt(position - listView.getFirstVisiblePosition());
		int[] location = new int[2];
		childAt.getLocationInWindow(location);
		// If the row's top plus 130 dp of expanded menu would pass the screen bottom, the list
		// scrolls so the row sits expandHeight above its bottom edge. Example: top 1700 px, expand
		// 390 px, screen 1920 px gives 2090 > 1920, so it scrolls.
		int expandHeight = CommonUtils.dpToPx(mContext, 130.0F);
		int i = location[1] + expandHeight;
		int screenHeight = mContext.getResources().getDisplayMetrics().heightPixels;
		if (i > screenHeight) {
			listView.setSelectionFromTop(position, listView.getHeight() - expandHeight);
		}
	}

	@Override
	protected void onReleaseContentResources() {

		dismissNoticeDialog();

		if (thumbnailThread != null) {
			// Clearing running lets the thread's loop exit at its next check; the thread is
			// neither interrupted nor joined.
			thumbnailThread.running = false;
			thumbnailThread = null;
		}

		if (listView != null) {
			listView.setOnScrollListener(null);
			listView.setAdapter(null);
			listView = null;
		}

		if (adapter != null) {
			adapter.recycle();
			adapter = null;
		}

		if (videoList != null) {
			videoList.clear();
			videoList = null;
		}

	}

}
