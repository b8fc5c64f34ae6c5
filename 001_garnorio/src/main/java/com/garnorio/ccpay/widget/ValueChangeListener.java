/*
 * Callback that receives a new value together with a flag saying whether it is valid.
 */
package com.garnorio.ccpay.widget;

/**
 * 属性值发生变化的回调
 */
public interface ValueChangeListener {

    void onValueChanged(String value, boolean isValid);
}
