/*
 * Object that ContextListeners releases by calling release() when its Context is destroyed.
 */
package com.garnorio.ccpay.observer;

/**
 * 随Context释放的对象：在ContextListeners中登记后，Context销毁时调用release()。
 */
public interface Releasable {

	void release();

}
