/*
 * Handles a click on one notice row in a plate's notice header: takes the notice's title and
 * subject id and opens that subject through ImageCropper.openSubject, using the owning fragment's
 * activity.
 */
package com.garnorio.ccpay.community.detail;

import android.view.View;

import com.garnorio.ccpay.bean.SubjectBean;
import com.garnorio.ccpay.help.ImageCropper;

/**
 * 论坛版块  公告
 *
 */
class PlateNoticeClickListener implements View.OnClickListener {

	final PlateNoticeFragment fragment;
	final SubjectBean notice;
	
	PlateNoticeClickListener (PlateNoticeFragment fragment, SubjectBean notice) {
		this.fragment = fragment;
		this.notice = notice;
	}
	
	@Override
	public void onClick(View v) {
		String title = notice.subjectTitle;
    	String subjectId = notice.subjectId;
    	ImageCropper.openSubject(fragment.activity, title, subjectId);
	}

}
