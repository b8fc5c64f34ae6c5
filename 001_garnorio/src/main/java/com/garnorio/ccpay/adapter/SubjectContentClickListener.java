/*
 * Opens the post detail screen via ImageCropper.startSubjectDetail with the bound post's title and
 * id when its content view is clicked.
 */
package com.garnorio.ccpay.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.garnorio.ccpay.bean.SubjectDetailBean;
import com.garnorio.ccpay.help.ImageCropper;

class SubjectContentClickListener implements OnClickListener {
	
	final SubjectAdapter adapter;
	final SubjectDetailBean subject;
	
	SubjectContentClickListener(SubjectAdapter adapter,SubjectDetailBean subject){
		this.adapter = adapter;
		this.subject = subject;
	}

	@Override
	public void onClick(View view) {
		//跳转到帖子详情
		ImageCropper.startSubjectDetail(adapter.mContext, subject.subjectTitle, subject.subjectId);
	}

}
