/*
 * Fetches analytics settings over the network once and sets up the DCAgent library with them.
 * initConfig sends a DataEyeAppIdRequest. Its success callback reads the channel code and app id
 * from the response JSON and then sets mInit. onResume and onPause reach DCAgent only after that
 * flag is set, so lifecycle calls made earlier are dropped.
 */
package com.garnorio.ccpay.sdk;

import android.content.Context;

import com.dataeye.DCAgent;
import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.api.DataEyeAppIdRequest;

import org.json.JSONObject;

/** 只能初始化一次 */
public class Stats {
	
	protected Stats() {
		
	}
	
	private static Stats instance;
	
	public static Stats getInstance() {
		synchronized (Stats.class) {
			if(instance == null) {
				instance = new Stats();
			}
		}
		return instance;
	}
	
	public boolean mInit = false;
	
	public void initConfig(final android.content.Context context) {
		if (mInit) return;
		
		new DataEyeAppIdRequest(context, new ResponseCallback() {
			@Override
			public void onSuccess(Object response) {
				super.onSuccess(response);
				try {
					JSONObject json = (JSONObject) ((ResultPair) response).second;
					String channelId = json.getString("channelCode");
					String dataEyeAppId = json.getString("dataeyeAppId");
					
				    DCAgent.setDebugMode(true);
				    DCAgent.setReportMode(1);
				    DCAgent.initConfig(context, dataEyeAppId, channelId);
				    // Set only after DCAgent is configured, so a failure to parse the response
				    // leaves it false and a later initConfig call tries again.
				    mInit = true;
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		}).execute();
	}
	
	public void onResume(Context c) {
		if (mInit) {
			DCAgent.onResume(c);
		}
	}
	
	public void onPause(Context c) {
		if (mInit) {
			DCAgent.onPause(c);
		}
	}
}
