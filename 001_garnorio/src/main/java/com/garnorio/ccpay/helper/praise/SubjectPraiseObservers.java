/*
 * Lazily created singleton registry for subject praises; the private constructor leaves
 * getInstance as the only way to get one.
 */
package com.garnorio.ccpay.helper.praise;

/**
 * Observers of subject praises.
 */
public final class SubjectPraiseObservers extends PraiseObservers {

	private static SubjectPraiseObservers instance;

	public static synchronized SubjectPraiseObservers getInstance() {
		if (instance == null) {
			instance = new SubjectPraiseObservers();
		}
		return instance;
	}

	private SubjectPraiseObservers() {
	}
}
