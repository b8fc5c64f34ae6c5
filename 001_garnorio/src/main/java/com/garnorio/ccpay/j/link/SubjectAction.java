/*
 * Turns a subject link into an action: execute builds a SubjectLinkTag from the stored text, value
 * and start/end range and opens it with the caller's context.
 */
package com.garnorio.ccpay.j.link;

import android.content.Context;

import com.garnorio.ccpay.text.link.SubjectLinkTag;

/**
 * Link <subject_id=…>: opens the subject detail; opened through SubjectLinkTag.
 */
public class SubjectAction extends LinkAction {

	public SubjectAction(String text, String value, int start, int end) {
		super(text, value, start, end);
	}

	@Override
	public void execute(Context context) {
		new SubjectLinkTag(text, value, start, end).open(context);
	}
}
