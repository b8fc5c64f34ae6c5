/*
 * Singleton event hub: ReplyObserver instances register with addListener, and dispatch hands the
 * given TagItem values to each one's onPhotosAdded. An observer stays registered until
 * removeListener is called.
 */
package com.garnorio.ccpay.observer;

import com.garnorio.ccpay.bean.TagItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件中心
 */

public final class EventDispatcher {

	private List listeners = new ArrayList();
	private static EventDispatcher instance = null;
	private static Object lock = new Object();

	/**
	 * 防止瞎JB乱创建
	 */
	protected EventDispatcher(){}
	
	/**
	 * 获得一个实例
	 */
	public static EventDispatcher getInstance(){
		
		if(instance == null){
			synchronized(lock){
				if(instance == null){
					instance = new EventDispatcher();
				}
			}
		}
		
		return instance;
	}
	
	/**
	 * 添加一个观察者
	 */
	public final void addListener(ReplyObserver l){
		
		// Duplicates, as judged by equals, are ignored, so an observer is called once per
		// dispatch.
		if(!listeners.contains(l)){
			listeners.add(l);
		}
		
	}
	
	/**
	 * 移除指定的观察者
	 */
	public final void removeListener(ReplyObserver l){
		listeners.remove(l);
	}
	
	/**
	 * 分发消息
	 */
	public final void dispatch(TagItem... values){
		
		// Observers are called in registration order; one that throws is logged and skipped, and
		// the loop carries on with the next.
		for(int i = 0; i < listeners.size(); i++){
			
			try{
				((ReplyObserver)listeners.get(i)).onPhotosAdded(values);
			}catch(Exception e){
				e.printStackTrace();
			}
			
		}
		
	}

}
