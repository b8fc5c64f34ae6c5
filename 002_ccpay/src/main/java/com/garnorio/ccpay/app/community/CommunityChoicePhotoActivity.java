/*
 * Lets the user pick a limited number of gallery images, or take a new photo, and sends the choice
 * out through EventDispatcher instead of an activity result. onContextReady fills photoList with a
 * camera placeholder at index 0, followed by every MediaStore image with the newest first.
 * PhotoChoiceAdapter reports taps to onPhotoItemClick by grid position. selectedPhotos is keyed by
 * that same position, so one index addresses both the list and the selection. Confirming
 * dispatches an array of the chosen PayTags. A camera capture (request 10) instead schedules a
 * delayed CameraFileChecker, and request 11 dispatches the single camera file and finishes.
 */
package com.garnorio.ccpay.app.community;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.SparseArray;
import android.widget.GridView;

import com.garnorio.ccpay.adapter.CardTypeSelectCallback;
import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.adapter.PhotoChoiceAdapter;
import com.garnorio.ccpay.app.base.BaseLoadingFragmentActivity;
import com.garnorio.ccpay.db.DBProvider;
import com.garnorio.ccpay.observer.EventDispatcher;
import com.garnorio.ccpay.model.PayTag;
import com.garnorio.ccpay.util.PhotoUtils;
import com.garnorio.ccpay.util.ToastUtils;
import com.garnorio.ccpay.widget.actionbar.menu.ActionbarMenuItem;
import com.garnorio.ccpay.widget.actionbar.menu.ActionbarMenuTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择界面
 *
 */
public class CommunityChoicePhotoActivity extends BaseLoadingFragmentActivity
        implements CardTypeSelectCallback {

    /**
     * Reset to 0 each time a camera capture returns OK, just before the compression check is
     * scheduled.
     */
    int resultStage;

    /**
     * 图片网格
     */
    private GridView gridView;


    /**
     * 图片列表适配器
     */
    private PhotoChoiceAdapter photoAdapter;

    /**
     * 已经选择的图片
     */
    private SparseArray selectedPhotos;

    /**
     * 图片列表
     */
    private List photoList;

    /**
     * 选择的最大图片数量
     */
    private int maxSelectCount = 3;
    /**
     * 拍照的文件
     */
    private File cameraFile;
    /**
     * 已经添加了的数量
     */
    private int alreadySelectedCount;

    @Override
    protected final String getLayoutName() {
        return "activity_community_choice_photo";
    }

    @Override
    protected final void initPagerContent() {
        gridView = (GridView) findViewById(
                getIdResource("activity_community_choice_photo"));
    }

    @Override
    protected final void onContextReady(Context context) {
        super.onContextReady(context);
        Intent intent = getIntent();
        alreadySelectedCount = intent.getIntExtra("num", 0);
        // Shrinks the limit by the number of images the caller already holds. For example, 3
        // allowed with num=1 passed in leaves 2 to pick here, and a missing extra keeps all 3.
        maxSelectCount = maxSelectCount - alreadySelectedCount;
        // 拍照的文件
        String childFileName = "big_avatar_" + System.currentTimeMillis();
        // The name carries the current time in milliseconds, so each opening of the picker gets
        // its own target file, which the camera later writes through EXTRA_OUTPUT.
        cameraFile = CommonUtils.createImageFile(mContext,
                Environment.DIRECTORY_PICTURES, "camera", childFileName);

        setTitle("相机胶卷");
        selectedPhotos = new SparseArray();
        photoList = new ArrayList();
        // This bare PayTag fills grid position 0, which onPhotoItemClick treats as the camera
        // button rather than a photo.
        PayTag cameraTag = new PayTag();
        photoList.add(cameraTag);
        // 用来请求系统所有的图片
        Uri imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // 获得相册下的图片
        Cursor query = getContentResolver().query(imagesUri, null, null, null, "_id DESC");
        // Rows come sorted by "_id DESC", so list position 1 is the newest image.
        while (query.moveToNext()) {
            PayTag file = new PayTag();
            // Gallery entries get type 0, and a camera file dispatched on request 11 gets type 1.
            file.type = 0;
            String fileId = DBProvider.getString(query, "_id");
            // name holds a content URI built from the row id, and description holds the file path
            // from the DATA column.
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(fileId).build();
            file.name = uri.toString();
            file.description = DBProvider.getString(query, MediaStore.Images.ImageColumns.DATA);
            photoList.add(file);
        }
        photoAdapter = new PhotoChoiceAdapter(mContext, photoList, this);
        gridView.setAdapter(photoAdapter);

        // Switches the loading screen over to the filled grid.
        showContent();
    }


    @Override
    public final void onActionbarReady() {
        super.onActionbarReady();
        ActionbarMenuTextView menuTextView = (ActionbarMenuTextView) CommonUtils.inflateView(mContext, getLayoutResource("layout_actionbar_menu_text"));
        menuTextView.setText("确定");
        setActionbarMenus(new ActionbarMenuItem[]{menuTextView});
    }

    @Override
    public final void onActionbarItemClick(int resId) {
        super.onActionbarItemClick(resId);
        // With nothing chosen, a toast appears and the screen stays open.
        int size = selectedPhotos.size();
        if (size == 0) {
            ToastUtils.showLongToast(mContext, "您一张图片也没有选哟~");
            return;
        }
        PayTag[] photoItems = new PayTag[size];
        // SparseArray keeps its keys in ascending order, so the photos go out in grid order rather
        // than in the order they were tapped.
        for (int i = 0; i < size; i++) {
            photoItems[i] = (PayTag) selectedPhotos.valueAt(i);
        }
        // 发射图片选择事件
        // 返回给主页面
        EventDispatcher.getInstance().dispatch(photoItems);
        finish();
    }

    /**
     * 图片被点击
     */
    @Override
    public final void onPhotoItemClick(int position) {
        // 启动系统相机
        if (position == 0) {
            // Position 0 starts the camera, but only when a target file exists; otherwise the tap
            // does nothing.
            if (cameraFile != null) {
                // 启动系统相机
                try {
                    File newfile = cameraFile;
                    Uri uri = PhotoUtils.cameraOutputUri(this, newfile);
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The write grant lets the camera app write into the URI returned by
                    // PhotoUtils.cameraOutputUri.
                    cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    // Request code 10 is matched by the first case in onActivityResult.
                    startActivityForResult(cameraIntent, 10);
                } catch (Exception e) {
                    // 没有可用的相机时忽略
                }
                // A failure to launch a camera is swallowed, and the picker stays as it is.
                return;
            }
            return;
        } else {
            // 点击了图集中的一项
            if (selectedPhotos == null)
                return;
            PayTag photoBo = (PayTag) photoList.get(position);
            // A tap on an already selected position deselects it. The checked flag is changed on
            // the same PayTag object the adapter holds, so the refresh shows the new state.
            if (selectedPhotos.get(position) != null) {
                photoBo.checked = false;
                selectedPhotos.delete(position);
                photoAdapter.notifyDataSetChanged();
            } else {
                // Example with a limit of 2: a third unselected tap shows the toast and leaves the
                // selection unchanged.
                if (selectedPhotos.size() < maxSelectCount) {
                    photoBo.checked = true;
                    selectedPhotos.put(position, photoBo);
                    photoAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showLongToast(mContext, "所选的图片不能超过三张~");
                }
            }
            return;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled capture, is ignored and the grid
        // stays open.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10:
                    resultStage = 0;
                    // The loading view stays up while CameraFileChecker runs one second later.
                    showLoading("正在生成文件中,请稍候...");
                    compressCameraFile(cameraFile);
                    break;
                // Request 11 wraps cameraFile as a file URI and dispatches a single PayTag, not an
                // array.
                case 11:
                    if (cameraFile == null) {
                        ToastUtils.showLongToast(mContext, "无法打开图片~");
                        return;
                    } else {
                        PayTag photoItem = new PayTag();
                        photoItem.name = Uri.fromFile(cameraFile).toString();
                        photoItem.type = 1;
                        // 返回给主页面
                        EventDispatcher.getInstance().dispatch(photoItem);
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 压缩相机文件
     *
     * @param file
     */
    private void compressCameraFile(File file) {
        // 提交压缩的消息
        CameraFileChecker messagePostChecker = new CameraFileChecker(CommunityChoicePhotoActivity.this, file);
        // 延迟一秒后执行
        postDelayed(messagePostChecker, 1000L);
    }

    @Override
    protected final void onReleaseLoadingContent() {
        // The adapter is detached from the grid before the lists it shows are cleared.
        if (gridView != null) {
            // 清空适配器
            gridView.setAdapter(null);
            gridView = null;
        }
        if (selectedPhotos != null) {
            selectedPhotos.clear();
            selectedPhotos = null;
        }
        if (photoList != null) {
            photoList.clear();
            photoList = null;
        }
        if (photoAdapter != null) {
            // The adapter is cleared as well, after the grid no longer references it.
            photoAdapter.clear();
            photoAdapter = null;
        }
    }
}
