/*
 * Lets the user pick a photo from device storage or take a new one. onContextReady queries the
 * media store, puts a camera entry at position 0 and gives the list to PhotoChoiceAdapter.
 * Selections go through the shared PhotoCapture singleton, which also receives camera results from
 * onActivityResult. The activity is registered as a PhotoCapture listener and finishes once a file
 * is reported.
 */
package com.garnorio.ccpay.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.adapter.PhotoChoiceAdapter;
import com.garnorio.ccpay.adapter.CardTypeSelectCallback;
import com.garnorio.ccpay.app.base.BaseLoadingFragmentActivity;
import com.garnorio.ccpay.bean.TagItem;
import com.garnorio.ccpay.db.DBProvider;
import com.garnorio.ccpay.util.ActivityDestroyListener;
import com.garnorio.ccpay.util.PhotoCapture;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择照片的UI
 */
public class ChoicePhotoActivity extends BaseLoadingFragmentActivity implements CardTypeSelectCallback,ActivityDestroyListener {

	/** 照片列表界面 */
	private GridView gridView;
	/** 照片列表信息 */
	private List photoList;
	/** 适配器 */
	private PhotoChoiceAdapter adapter;

	@Override
	protected int getLayoutId() {
		return R.layout.lion_activity_choice_photo;
	}

	@Override
	protected void initContentLayout() {
		// The listener is added here and removed in onReleaseContentResources.
		PhotoCapture.getInstance().addListener(this);
		gridView = (GridView) findViewById(R.id.lion_activity_choice_photo);
	}

	@Override
	protected void onContextReady(Context context) {
		super.onContextReady(context);
		setTitle(R.string.lion_text_camera_film);
		photoList = new ArrayList();
		// Position 0 is a placeholder that opens the camera; real photos start at 1, which
		// onTypeSelected relies on.
		TagItem tagItem = new TagItem();
		photoList.add(tagItem);
		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		// Sorted by descending _id, so the grid starts with the most recently added images.
		Cursor cursor = getContentResolver().query(uri, null, null, null,
				"_id DESC");
		while (cursor.moveToNext()) {
			TagItem item = new TagItem();
			item.type = 0;
			String id = DBProvider.getString(cursor, "_id");
			// value holds a content URI built by appending the row id to the images URI; label
			// holds the file path from the _data column, which onTypeSelected opens.
			item.value = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
					.buildUpon().appendPath(id).build().toString();
			item.label = DBProvider.getString(cursor, "_data");
			photoList.add(item);
		}
		// Closed right after reading, because the list keeps only copied strings, not the cursor.
		cursor.close();

		adapter = new PhotoChoiceAdapter(mContext, photoList, this);
		// Hides the check mark, so a tap counts as a single selection.
		adapter.setShowCheck(false);
		gridView.setAdapter(adapter);
		hideLoadingView();
	}

	@Override
	public void onTypeSelected(int position) {
		if(position == 0)
		{
			// Starts the camera through PhotoCapture; the result comes back through
			// onActivityResult below.
			PhotoCapture.getInstance().startCapture((Activity) this);
		}else
		{
			TagItem item = (TagItem) photoList.get(position);
			// Builds a File from the stored _data path and passes it to PhotoCapture as the
			// selected image.
			PhotoCapture.getInstance().onImageReady(new File(item.label));
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards every result to PhotoCapture so that it can handle the image from a camera
		// capture started above.
		PhotoCapture.getInstance().onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	public void onFileSelected(File file) {
		// Called by PhotoCapture with the chosen file; this screen only picks, so it just closes.
		finish();
	}

	@Override
	protected void onReleaseContentResources()
	{
		// Unregisters first, then detaches the adapter from the grid before the adapter is
		// recycled and the list is cleared.
		PhotoCapture.getInstance().removeListener(this);
		if(gridView != null)
		{
			gridView.setAdapter(null);
			gridView = null;
		}
		if(photoList != null)
		{
			photoList.clear();
			photoList = null;
		}
		if(adapter != null)
		{
			adapter.recycle();
			adapter = null;
		}
	}

}
