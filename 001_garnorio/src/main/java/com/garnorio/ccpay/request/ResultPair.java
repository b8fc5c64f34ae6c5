/*
 * Immutable holder of two values with public final fields; each field holds exactly what was
 * passed, null included.
 */
package com.garnorio.ccpay.request;

/**
 * A parser's result: first is the code (200 = success), second the parsed object or the message.
 */
public class ResultPair<F, S> {
	public final F first;
	public final S second;

	public ResultPair(F first, S second) {
		this.first = first;
		this.second = second;
	}
}
