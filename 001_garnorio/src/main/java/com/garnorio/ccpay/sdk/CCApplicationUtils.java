/*
 * Holds process-wide SDK settings in a lazily created singleton. Only the first init call stores
 * the application context and reads the developer key and app id through CommonUtils; later calls
 * change nothing. Until init runs, getContext, getDeveloper_key and getAppId return null, null and
 * 0, and the setters can override the key and id afterwards. setRPath is separate: it finds an R
 * class by reflection and writes resource ids, looked up by field name in a given package, into
 * its static int fields.
 */
package com.garnorio.ccpay.sdk;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.content.Context;
import android.text.TextUtils;

import com.garnorio.ccpay.util.Logger;

import java.lang.reflect.Field;

public class CCApplicationUtils {
	private static CCApplicationUtils mIns;
	
	/**
	 * The synchronized keyword makes the lazy creation yield one instance even when threads race
	 * on the first call.
	 */
	public static synchronized CCApplicationUtils getInstance() {
		if(mIns == null){
			mIns = new CCApplicationUtils();
		}
		return mIns;
	}
	
	private Context mContext;
	/**
	 * 记录是否初始化
	 */
	private boolean mInit;
	/**
	 * appid
	 */
	protected int mAppId;
	/**
	 * appkey
	 */
	protected String mDeveloper_key;

	private CCApplicationUtils(){
		
	}

	/**
	 * 初始化 保存Application
	 * @param context
	 */
	public void init(Context context) {
		Logger.log("init---------------------------");
		Logger.log("init---------------------------mInit:" + mInit);
		if(!mInit) {
			mInit = true;
			// Keeps the application context rather than the caller's, so an Activity passed in is
			// not held by the singleton.
			mContext = context.getApplicationContext();
			mDeveloper_key = CommonUtils.getDeveloperKey(context);
			mAppId = CommonUtils.getAppId(context);
		}
		Logger.log("init---------------------------mContext:" + mContext);
	}

	public void setRPath(Context context, String namespace) {
		Logger.log("setRPath");
		Class<?> finalCls = null;
		try {
			// Tries the first class name and then the second, printing a stack trace for each one
			// not found; if neither exists, the method does nothing more.
			finalCls = Class.forName("com.garnorio.pay.sdk.lion.R");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		if(finalCls == null){
			try {
				finalCls = Class.forName("com.garnorio.ccpay.single.R");
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}

		if(finalCls != null){
			// A null or empty namespace falls back to the caller's own package name.
			if (TextUtils.isEmpty(namespace)) {
				namespace = context.getPackageName();
			}
			try {
				for (Class<?> cls : finalCls.getDeclaredClasses()) {
					// The styleable class is skipped because it holds int[] fields, which setInt
					// cannot write.
					if ("styleable".equals(cls.getSimpleName())) {
						continue;
					}
					for (Field field : cls.getDeclaredFields()) {
						field.setAccessible(true);
						// Each field gets the id of the same name in the matching type, e.g. field
						// layout.foo gets getIdentifier("foo", "layout", namespace), or 0 when
						// there is no such resource.
						field.setInt(cls, context.getResources()
								.getIdentifier(field.getName(), cls.getSimpleName(), namespace));
					}
				}
			} catch (Exception e) {
				// One failing field stops the loop, leaving all later fields unchanged.
				e.printStackTrace();
			}
		}
	}
	
	
	public Context getContext(){
		Logger.log("getContext---------------------------mContext:" + mContext);
		return mContext;
	}

	/**
	 * Gets value of the <tt>mDeveloper_key</tt> property.
	 *
	 */
	public String getDeveloper_key() {
		return mDeveloper_key;
	}

	/**
	 * Sets a new value for the <tt>mDeveloper_key</tt> property.
	 *
	 * @param developer_key
	 */
	public void setDeveloper_key(String developer_key) {
		this.mDeveloper_key = developer_key;
	}

	/**
	 * Gets value of the <tt>mAppId</tt> property.
	 *
	 */
	public int getAppId() {
		return mAppId;
	}

	/**
	 * Sets a new value for the <tt>mAppId</tt> property.
	 *
	 * @param appId
	 */
	public void setAppId(int appId) {
		this.mAppId = appId;
	}
}
