/*
 * Holds a single boolean check(); what it tests is up to each implementer.
 */
package com.garnorio.ccpay.widget;

/**
 * 核查操作
 *
 */
public interface Checker {
	public boolean check();
}
