/*
 * Singleton that relays an integer payment result to OnPayResultListener callbacks, which register
 * with addCallback and leave with removeCallback.
 */
package com.garnorio.ccpay.observer;

import com.garnorio.ccpay.util.thirdpay.OnPayResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付回调的处理类
 */

public final class PayResultDispatcher {
	
	private List callbacks = new ArrayList();
	private static PayResultDispatcher instance = null;
	private static Object lock = new Object();

	public static PayResultDispatcher getInstance(){
		
		if(instance == null){
			synchronized(lock){
				if(instance == null){
					instance = new PayResultDispatcher();
				}
			}
		}
		
		return instance;
	}

	/**
	 * 防止瞎JB乱创建
	 */
	protected PayResultDispatcher(){}
	
	/**
	 * 添加回调
	 */
	public final void addCallback(OnPayResultListener callback){
		
		if(!callbacks.contains(callback)){
			callbacks.add(callback);
		}
	}
	
	/**
	 * 移除指定的回调
	 */
	public final void removeCallback(OnPayResultListener callback){
		callbacks.remove(callback);
	}
	
	/**
	 * 分发支付回调结果，只通知最后添加的回调
	 */
	public final void onPayResult(int result){
		
		// Only the most recently added callback is notified: with A then B registered, only B gets
		// the result. With none registered the result is dropped, and any exception the callback
		// throws is discarded.
		if(callbacks.size() > 0){
			
			try{
				((OnPayResultListener)callbacks.get(callbacks.size()-1)).onPayResult(result);
			}catch(Exception e){}
			
		}
	}

}
