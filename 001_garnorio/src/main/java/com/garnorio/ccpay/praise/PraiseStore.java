/*
 * Records and checks per-user praise flags in the private "community_praise" SharedPreferences
 * file. Each flag is keyed as userName + "_" + id, and the value 1 means praised. The write
 * methods commit synchronously, and the read methods treat a missing key as 0, so an item that was
 * never written reads as not praised.
 */
package com.garnorio.ccpay.praise;

import android.content.Context;
import android.content.SharedPreferences;

public class PraiseStore {

	/**
	 * 设置已经点赞的信息
	 */
	public static final void setPraised(Context context, String userName,
			String id) {
		SharedPreferences prefs = context.getSharedPreferences("community_praise",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(userName + "_" + id, 1);
		// commit() writes to disk before returning, so a read made right afterwards already sees
		// the flag.
		editor.commit();
	}

	/**
	 * 是否已经点赞
	 */
	public static final boolean isPraised(Context context, String userName,
			String id) {
		SharedPreferences prefs = context.getSharedPreferences("community_praise",
				Context.MODE_PRIVATE);
		return prefs.getInt(userName + "_" + id, 0) == 1;
	}

	/**
	 * 点过的赞保存在本地
	 */
	public static final void markPraised(Context context, String userName,
			String id) {
		SharedPreferences prefs = context.getSharedPreferences("community_praise",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(userName + "_" + id, 1);
		editor.commit();
	}

	/**
	 *  检测是否点赞
	 */
	public static final boolean checkPraised(Context context, String userName,
			String id) {
		SharedPreferences prefs = context.getSharedPreferences("community_praise",
				Context.MODE_PRIVATE);
		return prefs.getInt(userName + "_" + id, 0) == 1;
	}
}
