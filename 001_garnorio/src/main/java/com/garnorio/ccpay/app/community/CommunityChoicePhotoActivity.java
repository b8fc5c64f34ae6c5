/*
 * Builds a grid of the device's images for picking photos, with a camera entry at the front.
 * onContextReady reads MediaStore into photoList, where index 0 is a placeholder and the rest are
 * gallery images. Grid taps come back through onTypeSelected with those same positions, which are
 * also the keys of selectedPhotos. Confirming dispatches the selected items as an array through
 * EventDispatcher. The camera path goes through a permission request and onActivityResult and ends
 * by dispatching a single item of type 1.
 */
package com.garnorio.ccpay.app.community;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.SparseArray;
import android.widget.GridView;

import com.garnorio.ccpay.adapter.PhotoChoiceAdapter;
import com.garnorio.ccpay.adapter.CardTypeSelectCallback;
import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.app.base.BaseLoadingFragmentActivity;
import com.garnorio.ccpay.bean.TagItem;
import com.garnorio.ccpay.observer.EventDispatcher;
import com.garnorio.ccpay.db.DBProvider;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.ccpay.widget.actionbar.menu.ActionbarMenuTextView;
import com.garnorio.pay.sdk.community.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片
 *
 */
public class CommunityChoicePhotoActivity extends BaseLoadingFragmentActivity implements CardTypeSelectCallback {
    /**
     * Target file for a camera shot, created once per launch with a timestamped name. The camera
     * entry and result code 11 both check it for null before use.
     */
    File cameraFile;
    /**
     * 相册集合
     */
    private GridView gridView;

    /**
     * 已选择的相片
     */
    private SparseArray selectedPhotos;
    /**
     * Grid source list. Index 0 is the camera placeholder, so list positions match both the
     * adapter positions and the selectedPhotos keys.
     */
    private List photoList;
    private PhotoChoiceAdapter photoAdapter;
    /**
     * Reset to 0 when result code 10 arrives, before the delayed file check is scheduled.
     */
    int pendingStep;
    //最大照片量
    private int maxCount = 3;
    //选择了的照片量
    private int chosenCount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.lion_activity_choice_photo;
    }

    @Override
    protected void initContentLayout() {
        gridView = (GridView) findViewById(R.id.lion_activity_choice_photo);
    }

    @Override
    protected void onContextReady(Context context) {
        super.onContextReady(context);
        // Remaining capacity. With "num" = 1, maxCount becomes 3 - 1 = 2, and a missing extra
        // leaves it at 3. With "num" of 3 or more, maxCount is 0 or less, so any tap on an image
        // only shows the too-many toast.
        chosenCount = getIntent().getIntExtra("num",0);
        maxCount = maxCount-chosenCount;
        //拍照保存路径
        cameraFile = CommonUtils.createImageFile(mContext, Environment.DIRECTORY_PICTURES, "camera", "big_avatar_"+System.currentTimeMillis());
        setTitle(R.string.lion_text_camera_film);
        // 初始化设置
        selectedPhotos = new SparseArray();
        photoList = new ArrayList();
        TagItem newTag = new TagItem();
        // An empty TagItem fills position 0, which onTypeSelected treats as the camera cell.
        photoList.add(newTag);
        //加载图片
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = getContentResolver();
        // Ordered by _ID descending, so rows with the highest IDs come first in the grid, right
        // after the camera cell.
        Cursor cursor = contentResolver.query(uri, null, null, null, MediaStore.Images.Media._ID + " DESC");
        while (cursor.moveToNext()) {
            TagItem tagItem = new TagItem();
            tagItem.type = 0;
            String foriginalID = DBProvider.getString(cursor, MediaStore.Images.Media._ID);
            // Each image stores its content URI, built from the row ID, as value and its DATA path
            // as label. Type 0 marks a gallery image, as opposed to type 1 for a camera shot.
            Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(foriginalID).build();
            tagItem.value = imageUri.toString();
            tagItem.label = DBProvider.getString(cursor, MediaStore.Images.Media.DATA); //路径
            photoList.add(tagItem);
        }
        cursor.close();
        photoAdapter = new PhotoChoiceAdapter(mContext, photoList, this);
        gridView.setAdapter(photoAdapter);
        // The loading view is hidden only after the whole cursor has been read on this thread.
        hideLoadingView();
    }

    @Override
    public void onTitleBarReady() {
        super.onTitleBarReady();
        ActionbarMenuTextView actionbarMenuTextView = (ActionbarMenuTextView) CommonUtils.inflateView(mContext, R.layout.lion_layout_actionbar_menu_text);
        actionbarMenuTextView.setText(R.string.lion_text_community_sure);
        setMenuItems(actionbarMenuTextView);
    }

    @Override
    public void onActionbarMenuClick(int menuItemId) {
        super.onActionbarMenuClick(menuItemId);
        // Nothing selected means nothing is sent; a toast is shown and the page stays open.
        int count = selectedPhotos.size();
        if (0 == count) {
            ToastUtil.showLongToast(mContext, getString(R.string.lion_toast_community_not_choice_photo));
            return;
        }
        // 把选择内容返回上一个页面
        TagItem[] tagItems = new TagItem[count];
        for (int i = 0; i < count; i++) {
            // valueAt walks the SparseArray in ascending key order, so items come out in grid
            // order, not tap order. For example, tapping 7 then 3 yields [3, 7].
            tagItems[i] = (TagItem) selectedPhotos.valueAt(i);
        }
        // The selection leaves through EventDispatcher rather than setResult, and the page closes
        // right after.
        EventDispatcher.getInstance().dispatch(tagItems);
        finish();
    }

    @Override
    public void onTypeSelected(int position) {
        if (position == 0) {
            // 点击相机
            if (cameraFile != null) {
                // Camera, write-storage and read-storage permissions are requested together under
                // code 1000; PhotoPermissionListener receives this activity to act on the outcome.
                String[] permissions = new String[3];
                permissions[0] = "android.permission.CAMERA";
                permissions[1] = "android.permission.WRITE_EXTERNAL_STORAGE";
                permissions[2] = "android.permission.READ_EXTERNAL_STORAGE";
                requestPermission(permissions, 1000, new PhotoPermissionListener(this));
            }
        } else {
            if (selectedPhotos == null) {
                return;
            }
            // 选择条目的逻辑
            TagItem tagItem = (TagItem) photoList.get(position);
            // Toggle rule: a position already keyed is unchecked and removed. Otherwise it is
            // added only while fewer than maxCount items are selected. With maxCount 2 and
            // positions 3 and 5 chosen, tapping 7 shows the toast, while tapping 5 frees a slot.
            if (selectedPhotos.get(position) != null ) {
                tagItem.checked = false;

                selectedPhotos.delete(position);
                photoAdapter.notifyDataSetChanged();
            } else {
                if (selectedPhotos.size() < maxCount) {
                    tagItem.checked = true;
                    selectedPhotos.put(position, tagItem);
                    photoAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showLongToast(mContext, getString(R.string.lion_toast_photo_choose_too_much));
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. Code 10 shows a message through onError and
        // schedules the delayed file check. Code 11 returns the captured file.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10:
                    this.pendingStep = 0;
                    onError(getString(R.string.lion_dlg_create_file_ing));
                    scheduleFileCreation(cameraFile);
                    break;
                case 11:
                    if (null == cameraFile) {
                        ToastUtil.showLongToast(mContext, getString(R.string.lion_toast_community_not_open_photo));
                        return;
                    }
                    TagItem taskItem = new TagItem();
                    // The shot carries a file URI and type 1, while gallery items carry content
                    // URIs and type 0.
                    taskItem.value = Uri.fromFile(cameraFile).toString();
                    taskItem.type = 1;
                    // 返回拍照结果
                    EventDispatcher.getInstance().dispatch(taskItem);
                    finish();
                    break;
            }
        }
    }

    void scheduleFileCreation(File cameraFile) {
        // The check task gets this activity and the file, and postRunnableDelayed runs it after a
        // delay of 1000.
        PhotoFileCheckTask checkTask = new PhotoFileCheckTask(this, cameraFile);
        postRunnableDelayed(checkTask, 1000L);
    }

    @Override
    protected void onReleaseContentResources() {
        // Detaching the adapter before recycling it means the grid no longer reads the list that
        // is being cleared.
        if (gridView != null) {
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
            photoAdapter.recycle();
            photoAdapter = null;
        }
    }
}
