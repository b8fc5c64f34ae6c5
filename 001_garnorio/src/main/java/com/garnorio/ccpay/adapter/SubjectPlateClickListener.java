/*
 * Opens the section home page for the bound post's section on click, passing the section name and
 * id to ImageCropper.startSectionDetail.
 */
package com.garnorio.ccpay.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.garnorio.ccpay.bean.SubjectDetailBean;
import com.garnorio.ccpay.help.ImageCropper;

/**
 * 点击响应事件
 * 
 */
class SubjectPlateClickListener implements OnClickListener {

	final SubjectAdapter adapter;
	final SubjectDetailBean subject;

	SubjectPlateClickListener(SubjectAdapter adapter,SubjectDetailBean subject) {
		this.adapter = adapter;
		this.subject = subject;
	}

	@Override
	public void onClick(View view) {
		//跳转到社区版块主页
		ImageCropper.startSectionDetail(adapter.mContext,subject.section.sectionName,subject.section.sectionId);
	}
}
