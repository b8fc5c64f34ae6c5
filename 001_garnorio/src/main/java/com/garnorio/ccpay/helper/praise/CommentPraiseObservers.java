/*
 * Lazily created singleton registry, kept apart from SubjectPraiseObservers so comment and subject
 * praise listeners never mix.
 */
package com.garnorio.ccpay.helper.praise;

/**
 * Observers of comment praises.
 */
public final class CommentPraiseObservers extends PraiseObservers {

	private static CommentPraiseObservers instance;

	public static synchronized CommentPraiseObservers getInstance() {
		if (instance == null) {
			instance = new CommentPraiseObservers();
		}
		return instance;
	}

	private CommentPraiseObservers() {
	}
}
