/*
 * Opens the post detail for the bound post when its whole row is clicked, passing its title and id
 * to ImageCropper.startSubjectDetail, the same target as the content click.
 */
package com.garnorio.ccpay.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.garnorio.ccpay.bean.SubjectDetailBean;
import com.garnorio.ccpay.help.ImageCropper;

/**
 * 详情的点击事件
 * 
 */
class SubjectItemClickListener implements OnClickListener {
	
	final SubjectAdapter adapter;
	final SubjectDetailBean subject;
	
	SubjectItemClickListener(SubjectAdapter adapter,SubjectDetailBean subject){
		this.adapter = adapter;
		this.subject = subject;
	}

	@Override
	public void onClick(View view) {
		// 跳转到帖子详情
		ImageCropper.startSubjectDetail(adapter.mContext, subject.subjectTitle, subject.subjectId);
	}
}
