/*
 * Callback that reports a change in visibility or focus as a boolean.
 */
package com.garnorio.ccpay.widget.video;

public interface VisibilityListener {

    void onVisibilityChanged(boolean hasFocus);

}
