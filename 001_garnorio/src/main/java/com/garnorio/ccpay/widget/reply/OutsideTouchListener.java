/*
 * Callback fired by FitInputLayout when a press lands above its first child.
 */
package com.garnorio.ccpay.widget.reply;

public interface OutsideTouchListener {

    public void onOutsideTouch();

}
