/*
 * Community launchers that reference their activity classes directly; all but startCrop go through
 * start, which always adds FLAG_ACTIVITY_NEW_TASK.
 */
package com.garnorio.ccpay.help;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.app.community.CommunityChoiceCameraPhotoActivity;
import com.garnorio.ccpay.app.community.CommunityPlateDetailActivity;
import com.garnorio.ccpay.app.community.CommunityPostNormalActivity;
import com.garnorio.ccpay.app.community.CommunitySubjectSearchActivity;

/**
 * Opens the community screens: subjects, plates, the plate's search and new post, and the photo
 * preview.
 */
public class ImageCropper {

	/**
	 * Shows the photo at path for confirmation; confirming returns RESULT_OK with requestCode.
	 */
	public static void startCrop(Activity activity, String path, int requestCode) {
		// Kept out of start, because launching for a result with FLAG_ACTIVITY_NEW_TASK would
		// cancel the result at once.
		Intent intent = new Intent(activity, CommunityChoiceCameraPhotoActivity.class);
		intent.putExtra("file_name", path);
		// requestCode comes back unchanged in onActivityResult, so the caller can tell this result
		// apart.
		activity.startActivityForResult(intent, requestCode);
	}

	/** 帖子详情 */
	public static void openSubject(Context context, String title, String subjectId) {
		// openSubject and startSubjectDetail make the identical CommonUtils call.
		CommonUtils.openSubjectDetail(context, title, subjectId);
	}

	public static void startSubjectDetail(Context context, String title, String subjectId) {
		CommonUtils.openSubjectDetail(context, title, subjectId);
	}

	/** 版块主页，标题为版块名称 */
	public static void startSectionDetail(Context context, String name, String sectionId) {
		Intent intent = new Intent(context, CommunityPlateDetailActivity.class);
		intent.putExtra("title", name);
		// The plate screen reads title and section_id; search and post below pass only section_id.
		intent.putExtra("section_id", sectionId);
		start(context, intent);
	}

	/** 版块内搜索 */
	public static void openSearch(Context context, String sectionId) {
		Intent intent = new Intent(context, CommunitySubjectSearchActivity.class);
		intent.putExtra("section_id", sectionId);
		start(context, intent);
	}

	/** 发布新主题 */
	public static void openPostNormal(Context context, String sectionId) {
		Intent intent = new Intent(context, CommunityPostNormalActivity.class);
		intent.putExtra("section_id", sectionId);
		start(context, intent);
	}

	private static void start(Context context, Intent intent) {
		// Added even for Activity contexts, unlike PageNavigator.start, which adds it only for
		// other contexts.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
