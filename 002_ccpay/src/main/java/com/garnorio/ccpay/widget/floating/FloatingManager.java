/*
 * Lazily created singleton that holds the shared context and both floating windows. showIcon
 * builds the icon window on first use with a callback that opens the menu.
 */
package com.garnorio.ccpay.widget.floating;

import android.content.Context;

/**
 * 悬浮窗管理器
 * 
 */
public final class FloatingManager {
	
	static public FloatingManager instance;
	
	static public synchronized FloatingManager getInstance() {
		if (instance == null) {
			instance = new FloatingManager();
		}
		return instance;
	}

	/**
	 * Must be assigned before showIcon, because the window constructors call getSystemService on
	 * it.
	 */
	public Context mContext;
	public FloatingIconWindow iconWindow;
	public FloatingMenuWindow menuWindow;
	
	final public void showIcon() {
		if (iconWindow == null) {
			iconWindow = new FloatingIconWindow(mContext, new IconToMenuListener(this));
		}
		iconWindow.show();
	}
}
