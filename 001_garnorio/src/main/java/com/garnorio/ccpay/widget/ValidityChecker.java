/*
 * Contract for a component that reports whether its current value is valid.
 */
package com.garnorio.ccpay.widget;

public interface ValidityChecker {

    boolean isValid();
}
