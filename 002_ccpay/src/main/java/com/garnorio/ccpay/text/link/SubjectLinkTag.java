/*
 * Link span for a subject tag. Opening hands both the shown title (content) and the subject id
 * (value) to CommonUtils.openSubjectDetail.
 */
package com.garnorio.ccpay.text.link;

import android.content.Context;

import com.garnorio.ccpay.adapter.CommonUtils;

/**
 * <subject_id=ID>title</subject_id>: opens the subject's detail page.
 */
public final class SubjectLinkTag extends LinkTag {

	public SubjectLinkTag(String content, String value, int start, int end) {
		super(content, value, start, end);
	}

	@Override
	public final void open(final Context context) {
		CommonUtils.openSubjectDetail(context, this.content, this.value);
	}
}
