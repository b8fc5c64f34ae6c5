/*
 * Lists saved screenshots and handles the item actions that the adapter reports: open, share,
 * delete and menu toggle. When the context is ready, a ScreenShotLoadRunnable runs on a new
 * thread. sort orders the images with ScreenShotTimeComparator and posts a ScreenShotAddRunnable
 * one second later. Delete asks for confirmation in a NoticeDialog whose confirm listener holds
 * the item, and only one such dialog is kept at a time. Back first lets the adapter close an open
 * item menu.
 */
package com.garnorio.ccpay.app;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.garnorio.ccpay.adapter.ListItemAdapter;
import com.garnorio.ccpay.adapter.ScreenShotActionListener;
import com.garnorio.ccpay.adapter.ScreenShotAdapter;
import com.garnorio.ccpay.app.base.BaseLoadingFragmentActivity;
import com.garnorio.ccpay.bean.ImageItemHolder;
import com.garnorio.ccpay.dialog.NoticeDialog;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.help.GameActivityHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ScreenShotListActivity extends BaseLoadingFragmentActivity implements ScreenShotActionListener {

    private ListView listView;
    ListItemAdapter adapter;
    /**
     * Backing list shared with the adapter. It is created empty in initContentLayout and cleared
     * on release.
     */
    List screenshots;
    private NoticeDialog loadingDialog2;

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
        screenshots = new ArrayList<>();
        adapter = new ScreenShotAdapter(mContext, screenshots, this);
        listView = (ListView) findViewById(R.id.lion_layout_listview);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // 	设置标题
        setTitle(R.string.lion_text_screen_shot);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open item menu when dismissMenu reports one was open; only otherwise does
        // the activity leave.
        if (adapter == null || !adapter.dismissMenu()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDelete(ImageItemHolder data) {
        // 关闭dialog
        dismissDialog();
        // 弹出dialog
        loadingDialog2 = new NoticeDialog(mContext);
        loadingDialog2.setContent(getString(R.string.lion_dlg_screen_shot_notice));
        // The confirm listener holds the item, so each dialog deletes only the item it was opened
        // for.
        loadingDialog2.setSureListener(new ScreenShotDeleteListener(this, data));
        loadingDialog2.show();
    }

    final void dismissDialog() {
        // Dismissing and clearing here means a new delete request first closes any dialog still
        // showing.
        if (loadingDialog2 != null) {
            loadingDialog2.dismiss();
            loadingDialog2 = null;
        }
    }

    @Override
    public void onOpen(ImageItemHolder data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // 只读取图片尺寸，判断横竖
        BitmapFactory.decodeFile(data.name, options);
        // Mode 0 means wider than tall and 1 means anything else: 1920x1080 gives 0, 1080x1920
        // gives 1, and a square image or a file that fails to decode gives 1.
        int mode = options.outWidth > options.outHeight ? 0 : 1;
        // The bounds are read from the file path in name, while the preview is given value.
        GameActivityHelper.startImagePreview(mContext, data.value, mode);
    }

    @Override
    public void onContextReady(Context context) {
        // 获取截屏列表
        new Thread(new ScreenShotLoadRunnable(this)).start();
    }

    protected void showEmptyView() {
        showMessage(getString(R.string.lion_text_screen_shot_no_data));
    }

    // 进行排序
    final void sort(List images) {
        // Sorting is skipped for an empty list, but the add runnable is still posted after 1000
        // ms, so an empty result reaches it too.
        if (!images.isEmpty()) {
            Collections.sort(images, new ScreenShotTimeComparator(this));
        }
        postRunnableDelayed(new ScreenShotAddRunnable(this, images), 1000);
    }

    // 展开时，当屏幕可见范围不足以展开menu时，滚动列表
    @Override
    public void onToggle(int position) {
        // getChildAt counts only visible rows, so the adapter position is offset by the first
        // visible one: position 12 with row 10 first visible is child 2.
        View view = listView.getChildAt(position - listView.getFirstVisiblePosition());
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int deep = CommonUtils.dpToPx(mContext, 130);
        //  如果超出屏幕
        if (location[1] + deep > mContext.getResources().getDisplayMetrics().heightPixels) {
            listView.setSelectionFromTop(position, listView.getHeight() - deep);
        }
    }

    @Override
    public void onShare(ImageItemHolder data) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            // Shares the file at name as a file Uri. Any failure to build or start the chooser is
            // ignored.
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(data.name)));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(Intent.createChooser(intent, getString(R.string.lion_text_choice)));
        } catch (Exception e) {
        }
    }

    @Override
    protected void onReleaseContentResources() {
        // 隐藏dialog
        dismissDialog();
        // The adapter is detached from the list before it is recycled, and the shared list is
        // cleared last.
        if (listView != null) {
            listView.setAdapter(null);
            listView = null;
        }
        if (adapter != null) {
            adapter.recycle();
            adapter = null;
        }
        if (screenshots != null) {
            screenshots.clear();
            screenshots = null;
        }
    }
}
